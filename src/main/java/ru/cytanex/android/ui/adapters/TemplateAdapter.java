/*
 * Feeds a list widget with payment template entries, categories first and then templates, each
 * shown as a name and an optional icon. The entries are collected once in the constructor, either
 * from a templates response or from two separate lists. Rows reuse their views through a
 * ViewHolder stored as the view's tag.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.api.http.BankPaymentTemplatesResponse;
import ru.cytanex.api.model.AbstractTemplate;
import ru.cytanex.api.model.Template;
import ru.cytanex.api.model.TemplateCategory;

public class TemplateAdapter extends BaseAdapter {
    private List<AbstractTemplate> data;

    private LayoutInflater layoutInflater;

    public TemplateAdapter(Context context, BankPaymentTemplatesResponse response) {
        // response must be non-null. Its templates block and the lists may be null.
        this(context, response.categories, response.templates == null ? null : response.templates.templates);
    }

    /**
     * Runs injection through the app's base component, then copies categories before templates.
     * With 2 categories and 3 templates, positions 0–1 are categories and 2–4 are templates; a
     * null list adds nothing.
     */
    public TemplateAdapter(Context context, List<TemplateCategory> categories, List<Template> templates) {
        App.getBaseComponent().inject(this);

        layoutInflater = LayoutInflater.from(context);

        data = new ArrayList<>(0);
        if (categories != null) data.addAll(categories);
        if (templates != null) data.addAll(templates);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AbstractTemplate getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder pageHolder;

        // A new view stores its holder as the tag, and a recycled view reuses that holder instead
        // of looking its views up again.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_payment, parent, false);
            pageHolder = new ViewHolder();
            pageHolder.image = (ImageView) view.findViewById(R.id.item_payments_logo_image);
            pageHolder.text = (TextView) view.findViewById(R.id.item_payments_title_text);
            view.setTag(pageHolder);
        } else {
            pageHolder = (ViewHolder) view.getTag();
        }

        final AbstractTemplate item = getItem(pos);

        if (item != null) {
            pageHolder.text.setText(item.name);
            // Показываем иконку, если она задана, иначе скрываем
            if (item.icon != null) {
                loadLogo(item.icon, pageHolder.image);
                pageHolder.image.setVisibility(View.VISIBLE);
            } else {
                // Hiding the image keeps a recycled row from showing an icon left over from an
                // earlier row.
                pageHolder.image.setVisibility(View.GONE);
            }
        }

        return view;
    }

    private void loadLogo(AbstractTemplate.Icon icon, ImageView imageView) {
        // An empty or null id sets resource 0, which clears the image; a non-numeric id makes
        // Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(icon.id)) {
            // id иконки содержит идентификатор ресурса
            imageView.setImageResource(Integer.parseInt(icon.id));
        } else {
            imageView.setImageResource(0);
        }
    }

    /**
     * Caches a row's two child views so getView avoids repeated findViewById calls.
     */
    private static class ViewHolder {
        ImageView image;
        TextView text;
    }
}
