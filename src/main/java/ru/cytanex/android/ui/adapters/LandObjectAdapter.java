/*
 * Shows a list of terminals in which each row has a summary and a detail panel that opens and
 * closes on tap. getView binds the summary every time and fills the details only while the row's
 * flag in isOpened is set. Tapping the row header calls setPanelChange, which flips that flag and
 * calls notifyDataSetChanged so getView runs again. Schedules are parsed once per position and
 * kept in mCache, and phone numbers become clickable spans that open the dialer.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.utils.TerminalSchedule;
import ru.cytanex.android.utils.TypefacesImpl;
import ru.cytanex.api.model.Terminal;

public class LandObjectAdapter extends BaseAdapter {
    /**
     * Positions index isOpened and mCache, and both are sized from this list in the constructor,
     * so the list is expected to keep its size for the adapter's life.
     */
    private List<Terminal> mData;
    private LayoutInflater mInflater;
    private Resources mResources;
    /**
     * One expanded flag per position; every row starts collapsed because a new boolean array holds
     * false.
     */
    private boolean[] isOpened;
    private HashMap<Integer, String> mCache;

    public LandObjectAdapter(Context context, List<Terminal> data) {
        mData = data;
        mInflater = LayoutInflater.from(context);
        mResources = context.getResources();
        isOpened = new boolean[mData.size()];
        mCache = new HashMap<>(mData.size());
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Terminal getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated and its child views are looked up once and stored as the tag;
        // recycled rows reuse that holder, so each view below is set on every call to replace
        // state left by the previous item.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_land_object, parent, false);

            holder = new ViewHolder();
            holder.address = view.findViewById(R.id.item_address);
            holder.address2 = view.findViewById(R.id.item_address_2);
            holder.distance = view.findViewById(R.id.item_distance);
            holder.place = view.findViewById(R.id.item_place);
            holder.marker = view.findViewById(R.id.item_marker);
            holder.parentListPanel = view.findViewById(R.id.parentListPanel);
            holder.panel = view.findViewById(R.id.item_panel);
            holder.jobHint = view.findViewById(R.id.item_job_schedule_hint);
            holder.job = view.findViewById(R.id.item_job_schedule);
            holder.outCurrenciesHint = view.findViewById(R.id.item_out_currency_hint);
            holder.outCurrencies = view.findViewById(R.id.item_out_currency);
            holder.inCurrenciesHint = view.findViewById(R.id.item_in_currency_hint);
            holder.inCurrencies = view.findViewById(R.id.item_in_currency);
            holder.metroStationsHint = view.findViewById(R.id.item_metro_stations_hint);
            holder.metroStations = view.findViewById(R.id.item_metro_stations);
            holder.cardTypesHint = view.findViewById(R.id.item_card_types_hint);
            holder.cardTypes = view.findViewById(R.id.item_card_types);
            holder.operationsHint = view.findViewById(R.id.item_possible_operations_hint);
            holder.operations = view.findViewById(R.id.item_possible_operations);
            holder.contactsPanel = view.findViewById(R.id.contacts_panel);
            holder.contacts = view.findViewById(R.id.item_contacts);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Terminal terminal = getItem(position);

        holder.address.setText(terminal.address);

        // City and region are joined with a comma only when both are present: city "A" and region
        // "B" give "A, B", region alone gives "B", and neither gives an empty line.
        String addressLineTwo = "";
        if (terminal.city != null) {
            addressLineTwo = terminal.city;
        }
        if (terminal.region != null) {
            if (!addressLineTwo.isEmpty()) {
                addressLineTwo += ", ";
            }
            addressLineTwo += terminal.region;
        }
        holder.address2.setText(addressLineTwo);

        if (TextUtils.isEmpty(terminal.description)) {
            holder.place.setVisibility(View.GONE);
        } else {
            holder.place.setVisibility(View.VISIBLE);
            holder.place.setText(terminal.description);
        }

        if (terminal.distance != null) {
            // Distance is rounded to whole meters. Below 1000 the plural meters string is used;
            // otherwise kilometers come from integer division, so 999.6 rounds to 1000 and shows
            // 1, and 2750 shows 2.
            int dist = (int) Math.round(terminal.distance);
            String distanceString;
            if (dist < 1000) {
                distanceString = mResources.getQuantityString(R.plurals.meters, dist, dist);
            } else {
                distanceString = mResources.getString(R.string.kilometers, dist / 1000);
            }
            holder.distance.setText(distanceString);
        } else {
            holder.distance.setText("");
        }

        // typeId is dereferenced here, so it must not be null; "atm" selects the ATM marker, and
        // any other value gets the generic one.
        if (terminal.typeId.equals("atm")) {
            holder.marker.setImageResource(R.drawable.ic_map_atm);
        } else {
            holder.marker.setImageResource(R.drawable.ic_map_marker);
        }

        // Phones are lowercased and trimmed; a null or blank value becomes empty, which keeps the
        // contacts panel hidden.
        String contacts = terminal.phones != null ? terminal.phones.toLowerCase().trim() : "";
        // Panel visibility, the selected state, the bold address and the fold or unfold icon all
        // follow the same flag, so they change together on each toggle.
        holder.panel.setVisibility(isOpened[position] ? View.VISIBLE : View.GONE);
        holder.contactsPanel.setVisibility(isOpened[position] && !contacts.isEmpty() ? View.VISIBLE : View.GONE);
        holder.address.setSelected(isOpened[position]);
        holder.address.setTypeface(isOpened[position] ? TypefacesImpl.BOLD : TypefacesImpl.REGULAR);
        holder.address.setCompoundDrawablesWithIntrinsicBounds(0, 0, getIndicatorRes(position), 0);

        // Details are filled only for open rows; for closed rows the panel is GONE, so anything a
        // recycled view still holds stays hidden.
        if (isOpened[position]) {
            final String schedule = getSchedule(position);
            holder.job.setText(schedule);

            // Each list field and its hint label show when join returns text, and both hide when
            // the list is null or empty.
            String joinValues = join(terminal.outCurrencies, ", ");
            if (joinValues != null) {
                holder.outCurrencies.setText(joinValues);
                holder.outCurrencies.setVisibility(View.VISIBLE);
                holder.outCurrenciesHint.setVisibility(View.VISIBLE);
            } else {
                holder.outCurrencies.setVisibility(View.GONE);
                holder.outCurrenciesHint.setVisibility(View.GONE);
            }

            joinValues = join(terminal.inCurrencies, ", ");
            if (joinValues != null) {
                holder.inCurrencies.setText(joinValues);
                holder.inCurrencies.setVisibility(View.VISIBLE);
                holder.inCurrenciesHint.setVisibility(View.VISIBLE);
            } else {
                holder.inCurrencies.setVisibility(View.GONE);
                holder.inCurrenciesHint.setVisibility(View.GONE);
            }

            joinValues = join(terminal.metroStations, ", ");
            if (joinValues != null) {
                holder.metroStations.setText(joinValues);
                holder.metroStations.setVisibility(View.VISIBLE);
                holder.metroStationsHint.setVisibility(View.VISIBLE);
            } else {
                holder.metroStations.setVisibility(View.GONE);
                holder.metroStationsHint.setVisibility(View.GONE);
            }

            joinValues = join(terminal.cardTypes, ", ");
            if (joinValues != null) {
                holder.cardTypes.setText(joinValues);
                holder.cardTypes.setVisibility(View.VISIBLE);
                holder.cardTypesHint.setVisibility(View.VISIBLE);
            } else {
                holder.cardTypes.setVisibility(View.GONE);
                holder.cardTypesHint.setVisibility(View.GONE);
            }

            // Services go one per line instead of being comma separated.
            joinValues = join(terminal.services, "\n");
            if (joinValues != null) {
                holder.operations.setText(joinValues);
                holder.operations.setVisibility(View.VISIBLE);
                holder.operationsHint.setVisibility(View.VISIBLE);
            } else {
                holder.operations.setVisibility(View.GONE);
                holder.operationsHint.setVisibility(View.GONE);
            }

            if (!contacts.isEmpty()) {
                SpannableString spannableString = getSpannablePhonesList(contacts);
                holder.contacts.setText(spannableString);
                holder.contacts.setVisibility(View.VISIBLE);
                // The LinkMovementMethod is what routes taps on the text to the ClickableSpans.
                holder.contacts.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        // The listener is set again on every bind because it captures this call's position.
        holder.parentListPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPanelChange(position);
            }
        });
        return view;
    }

    /**
     * Each comma-separated piece becomes a clickable span starting at its own position. For
     * "123, 456" the spans are [0,3) and [4,8), and the second includes the leading space.
     */
    private SpannableString getSpannablePhonesList(String contacts) {
        SpannableString spannableString = new SpannableString(contacts);
        String[] split = contacts.split(",");
        int offset = 0;
        for (String phone : split) {
            int from = contacts.indexOf(phone, offset);
            int to = from + phone.length();
            // offset moves past the piece and its comma, so indexOf finds the next occurrence even
            // when the same number repeats.
            offset = to + 1;
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Spanned text = (Spanned) ((TextView) widget).getText();
                    // The span reads its own bounds from the text at tap time, so the dialed
                    // number is exactly the spanned substring.
                    String numb = text.subSequence(text.getSpanStart(this), text.getSpanEnd(this)).toString();
                    if (!numb.isEmpty()) {
                        makeCall(numb);
                    }
                }
            }, from, Math.min(to, contacts.length()), 0);
        }
        return spannableString;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call; the
     * context is the one the inflater was created from in the constructor.
     */
    private void makeCall(String numb) {
        mInflater.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numb)));
    }

    public void setPanelChange(int position) {
        isOpened[position] = !isOpened[position];
        notifyDataSetChanged();
    }

    /**
     * The list is redrawn only when the state actually changes, so repeated calls with the same
     * value do nothing.
     */
    public void setPanelExpanded(int position, boolean expand) {
        if (isOpened[position] != expand) {
            isOpened[position] = expand;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null, not an empty string, for a null or empty list, and callers use that to hide
     * the field; ["USD", "EUR"] with ", " gives "USD, EUR".
     */
    private static String join(List<String> values, String token) {
        if (values == null || values.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder(values.size() * 2);
        builder.append(values.get(0));
        for (int i = 1, size = values.size(); i < size; i++) {
            builder.append(token);
            builder.append(values.get(i));
        }
        return builder.toString();
    }

    /**
     * Parses operationTime through TerminalSchedule once per position and caches the text, and a
     * null operationTime is cached as an empty string. Entries are keyed by position, not by
     * terminal, so they match the list given at construction.
     */
    private String getSchedule(int position) {
        if (mCache.containsKey(position)) {
            return mCache.get(position);
        }
        String workTime = mData.get(position).operationTime;
        final String schedule;
        if (workTime == null) {
            schedule = "";
        } else {
            schedule = TerminalSchedule.parse(workTime).toString();
        }
        mCache.put(position, schedule);
        return schedule;
    }

    private int getIndicatorRes(int position) {
        return isOpened[position] ? R.drawable.ic_fold : R.drawable.ic_unfold;
    }

    /**
     * Keeps a row's child views so getView looks them up only when it inflates.
     */
    private static class ViewHolder {
        TextView address;
        TextView address2;
        TextView distance;
        TextView place;
        ImageView marker;
        View parentListPanel;
        View panel;
        View jobHint;
        TextView job;
        View outCurrenciesHint;
        TextView outCurrencies;
        View inCurrenciesHint;
        TextView inCurrencies;
        View metroStationsHint;
        TextView metroStations;
        View cardTypesHint;
        TextView cardTypes;
        View operationsHint;
        TextView operations;
        View contactsPanel;
        TextView contacts;
    }
}
