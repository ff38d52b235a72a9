/*
 * Base holder that writes a customer's display name into the TextView tv. Subclasses must assign
 * tv before bind is called.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.widget.TextView;

import ru.cytanex.android.R;
import ru.cytanex.api.model.Customer;

public abstract class AbstractViewHolder {
    TextView tv;

    public void bind(Customer customer) {

        String str = getCustomerName(tv.getContext(), customer);
        tv.setText(str);
    }

    public String getCustomerName(Context context, Customer customer) {
        // Only the type "solotrader" wraps the name in the title_solotrader string. Any other type
        // shows the name unchanged, and type must be non-null.
        if (customer.type.equals("solotrader"))  {
            return context.getString(R.string.title_solotrader, customer.name);
        }

        return customer.name;
    }
}
