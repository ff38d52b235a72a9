/*
 * Collects one or more cash issuance directions, each a set of direction, amount and purpose text,
 * and turns them into petition request fields. The constructor builds a template for one copy and
 * hands it to a repeatable dynamic block. Each copy's fields are addressed by base name plus "_"
 * plus copy index. Initial copies come from a "purposes_list" argument split on ";" and ":", or
 * the block starts empty. Choosing a direction fills that copy's purpose text and rechecks all
 * copies for duplicates. getAmount and buildRequest parse every amount, so validateFields has to
 * pass first.
 */
package ru.cytanex.android.templates.models.getCash;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.views.TWAmountEditText;
import ru.cytanex.android.templates.views.TWComboBox;
import ru.cytanex.android.templates.views.TWDynamicBlock;
import ru.cytanex.android.templates.views.TWEditText;
import ru.cytanex.android.utils.Triplet;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

public class GetCashDirectionsModel extends GetCashAbstractModel {
    /**
     * Used three ways: as the extras key for the direction list, as the name prefix of each copy's
     * combo box, and as the request field key in buildRequest.
     */
    public static final String ISSUANCE_DIRECTIONS = "skp";
    public static final String AMOUNT_FIELD = "amountEdit";
    public static final String PAYMENT_PURPOSE_FIELD = "paymentPurp";
    public static final String DYNAMIC_BLOCK = "dynamicBlock";

    /**
     * Read with Bundle.getInt, so a missing key yields 0, and that value is passed straight to
     * setMaxCopiesCount.
     */
    public static String EXTRA_DEFAULT_PURP_MAX = "purpMax";

    private TWDynamicBlock dynamicBlock;
    /**
     * Items matched by value in onFieldValueChanged to find the purpose description for a chosen
     * direction.
     */
    private final List<TemplateControl.Item> directions;

    /**
     * Set to false while initial values are loaded, and checked by the spinner-open callback
     * before it re-enables updaters.
     */
    private boolean viewsUpdatersEnabled = true;

    public GetCashDirectionsModel(Context context, IsFrontApi api,
                                  List<TemplateField> fields, List<TemplateBlock> blocks, Bundle extras, Bundle intentArguments) {
        // Gets an empty list of payment sources, because this form has no account selector.
        super(context, api, new ArrayList<>(), fields, blocks, intentArguments);

        int purposeMax = extras.getInt(EXTRA_DEFAULT_PURP_MAX);
        // Looked up among the fields built by create, which define the dynamic block under
        // DYNAMIC_BLOCK.
        dynamicBlock = (TWDynamicBlock)getViewByFieldName(DYNAMIC_BLOCK);
        directions = (List<TemplateControl.Item>)extras.getSerializable(ISSUANCE_DIRECTIONS);

        // Describes a single copy (combo, amount, purpose) that the dynamic block clones; it is
        // not added to this model's own fields.
        TemplateBuilder directionBuilder = new TemplateBuilder()
                .addBlock(0)
                .addTWComboBox(ISSUANCE_DIRECTIONS, context.getString(R.string.directions), directions, true)
                .addTWAmountEdit(AMOUNT_FIELD, context.getString(R.string.amount), context.getString(R.string.amount_hint), null, "RUB")
                .addTWEditText(PAYMENT_PURPOSE_FIELD, context.getString(R.string.directions), "string", context.getString(R.string.directions), "При необходимости отредактируйте текст назначения платежа или направления выдачи")
                .buildBlock();
        // Built before it is passed to setBlockExample.
        directionBuilder.build();

        dynamicBlock.setSetTextCallback((textView, item) -> {
            textView.setText(item.value);
            return null;
        });
        // ":" and ";" are the separators buildRequest uses in purposes_list and setupInitialValues
        // splits on, so purpose text containing them would break that round trip.
        dynamicBlock.setOnTextChangedCallback((text, textView) -> {
            if (text.contains(":") || text.contains(";") || text.contains("\\") || text.contains("\n") || text.contains("\r"))
                textView.onErrorFocus("Запрещены символы: «:», «;», «\\» (бэкслеш), переводы строки (\\r, \\n)");
            else
                textView.clearError();
        });

        dynamicBlock.setBlockExample(directionBuilder);
        dynamicBlock.setBlockTitle("Направление выдачи");
        dynamicBlock.setViewFactory(mViewFactory);
        dynamicBlock.setAddButtonText("Добавить направление");
        dynamicBlock.setMaxCopiesCount(purposeMax);
        // Deleting a copy routes through onFieldValueChanged, so duplicate checks are rerun over
        // the remaining copies.
        dynamicBlock.setOnDeleteCallback(this::onFieldValueChanged);
        // The constructor loads prefilled copies itself, after the block is configured, and
        // shouldSetupInitialValuesOnCreate returns false.
        if (intentArguments.getString("purposes_list") != null) {
            setupInitialValues(intentArguments);
        } else
            dynamicBlock.init();

    }

    @Override
    public boolean validateFields() {
        // Проходимся по всем блокам
        boolean result = true;
        // Copy indices run from 0 to count-1, matching the "_N" suffixes of the field names.
        for (int current = 0; current < dynamicBlock.getCurrentCopiesCount(); current++) {
            TWAmountEditText edit = (TWAmountEditText)dynamicGetViewByFieldName(AMOUNT_FIELD + "_" + current);
            TWEditText payment = (TWEditText)dynamicGetViewByFieldName(PAYMENT_PURPOSE_FIELD + "_" + current);
            TWComboBox directions = (TWComboBox)dynamicGetViewByFieldName(ISSUANCE_DIRECTIONS + "_" + current);

            // Every copy is checked with no early exit, so each invalid field shows its own error
            // at the same time.
            if (edit != null && payment != null && directions != null) {
                // The amount gets an explicit emptiness check, while the purpose and combo rely on
                // their own validate and isError.
                if (edit.getValue().isEmpty()) {
                    edit.onErrorFocus("Поле не должно быть пустым");
                    result = false;
                } else
                    edit.clearError();
                payment.validate();
                directions.validate();
                if (payment.isError || directions.isError)
                    result = false;
            }
        }
        return result;
    }


    @Override
    protected void setupInitialValues(Bundle arguments) {
        // Entries are separated by ";", and parts within an entry by ":". For example,
        // "1:Rent:abc:150.0" gives purpose "Rent", direction "abc" and amount "150.0". An entry
        // with fewer than four parts throws on get(3).
        String pay = arguments.getString("purposes_list");
        if (pay != null) {
            List<String> tWEditTexts = Arrays.asList(pay.split(";"));

            // Генерируем нужное количество блоков
            dynamicBlock.preGenerateBlocks(tWEditTexts.size());
            int block = 0;

            // Отключаем обновления у всех view блока
            viewsUpdatersEnabled = false;
            for (TemplateView view : dynamicBlock.getViews()) {
                view.setUpdaterEnabled(false);
            }

            // Вставляем данные в сгенерированные блоки
            for (String str : tWEditTexts) {
                List<String> blockData = Arrays.asList(str.split(":"));
                // 3 - Сумма, 1 - Назначение, 2 - Направление

                dynamicGetFieldByName(AMOUNT_FIELD + "_" + block).defaultValue = blockData.get(3);
                dynamicGetFieldByName(PAYMENT_PURPOSE_FIELD + "_" + block).defaultValue = blockData.get(1);

                TWComboBox comboBox = (TWComboBox)dynamicGetViewByFieldName(ISSUANCE_DIRECTIONS + "_" + block);
                // При открытии списка включаем обновления у всех view блока
                comboBox.setOnSpinnerOpenCallback(new TWComboBox.OnSpinnerOpenCallback() {
                    @Override
                    public void onOpen() {
                        if (!viewsUpdatersEnabled) {
                            for (TemplateView view : dynamicBlock.getViews()) {
                                view.setUpdaterEnabled(true);
                            }
                        }
                    }
                });
                comboBox.setupInitialValues();
                // Selects the combo item using the entry's direction part, after the combo's own
                // initial setup.
                comboBox.setValueByUniqueSubString(blockData.get(2));

                // Устанавливаем значения
                dynamicGetViewByFieldName(AMOUNT_FIELD + "_" + block).setupInitialValues();
                dynamicGetViewByFieldName(PAYMENT_PURPOSE_FIELD + "_" + block).setupInitialValues();
                block++;
            }
        }
    }

    @Override
    protected boolean shouldSetupInitialValuesOnCreate() {
        return false;
    }

    /**
     * The outer template holds only the dynamic block field, and the constructor fills in its
     * copies.
     */
    public static GetCashDirectionsModel create(Context context, IsFrontApi api,
                                                 Bundle extras, Bundle intentArguments) {
        TemplateBuilder templateBuilder = new TemplateBuilder()
                .addBlock(0)
                    .addTWDynamicBlock(DYNAMIC_BLOCK, "Направление выдачи")
                    .buildBlock();
        templateBuilder.build();
        return new GetCashDirectionsModel(context, api, templateBuilder.getFields(), templateBuilder.getBlocks(), extras, intentArguments);
    }



    @Override
    protected void onFieldValueChanged(TemplateField field, String value) {
        super.onFieldValueChanged(field, value);
        // The base handler runs first, and null values then stop here.
        if (value == null)
            return;
        // startsWith matches every copy's combo, for example "skp_0" and "skp_1".
        if (field.name.startsWith(ISSUANCE_DIRECTIONS)) {
            // A "deleted" value only rechecks duplicates and leaves the purpose text unchanged.
            if (value.equalsIgnoreCase("deleted")) {
                validateSkp(dynamicBlock.getCurrentCopiesCount());
                return;
            }
            // If no direction item matches, this empty item makes the purpose text become "".
            TemplateControl.Item temp = new TemplateControl.Item("","");
            validateSkp(dynamicBlock.getCurrentCopiesCount());
            for (TemplateControl.Item item : directions)
                if (value.equalsIgnoreCase(item.value)) {
                    temp = item;
                    break;
                }

            // The index suffix is taken from the first "_". For example, "skp_2" gives "_2", which
            // targets "paymentPurp_2".
            TWEditText editText = (TWEditText)dynamicGetViewByFieldName(PAYMENT_PURPOSE_FIELD + field.name.substring(field.name.indexOf("_")));
            if (editText != null)
                editText.setValue(temp.description);

        }

    }

    @Override
    public String getAmount() {
        // Amounts are summed with commas read as decimal points. For example, "1,5" plus "2" gives
        // 3.5, which is returned as "3.5".
        BigDecimal amount = BigDecimal.ZERO;
        // Проходимся по всем блокам суммирм значения
        for (int current = 0; current < dynamicBlock.getCurrentCopiesCount(); current++) {
            TWAmountEditText edit = (TWAmountEditText)dynamicGetViewByFieldName(AMOUNT_FIELD + "_" + current);
            if (edit != null) {
                // BigDecimal throws on an empty or non-numeric amount, so fields must be valid
                // first. Whole sums come out like "150.0".
                amount = amount.add(new BigDecimal(edit.getValue().replace(",", ".")));
            }
        }
        return formatAmount(amount);
    }


    /***
     *
     * @return <направление, сумма, назначение>, имя направления
     */
    public ArrayList<Triplet<String, String, String>> getDirectionsExtras() {
        // Each entry holds direction, amount and purpose, plus a title formatted with the 1-based
        // copy number. Copies whose combo or amount view is missing are skipped.
        ArrayList<Triplet<String, String, String>> result = new ArrayList<>();
        // Проходимся по всем блокам
        for (int current = 0; current < dynamicBlock.getCurrentCopiesCount(); current++) {
            TWComboBox combo = (TWComboBox)dynamicGetViewByFieldName(ISSUANCE_DIRECTIONS + "_" + current);
            TWAmountEditText edit = (TWAmountEditText)dynamicGetViewByFieldName(AMOUNT_FIELD + "_" + current);
            TWEditText purp = (TWEditText)dynamicGetViewByFieldName(PAYMENT_PURPOSE_FIELD + "_" + current);
            if (combo != null && edit != null) {
                result.add(new Triplet<>(combo.getValue(), edit.getValue(), purp.getValue(),
                        getContext().getString(R.string.issuance_direction_format, current + 1)));
            }

        }
        return result;
    }

    @Override
    public void buildRequest(PetitionsSaveRequest request) {
        // For example, two copies with combo values "abcd01" and "abcd02", amounts "100" and "50",
        // and purposes "Rent" and "Fee" give skp "01:100,02:50", purposes_list
        // "1:Rent:01:100;2:Fee:02:50", purpose "Rent = 100; Fee = 50" and amount "150.0".
        StringBuilder SKP = new StringBuilder();
        StringBuilder Purposes = new StringBuilder();
        StringBuilder purpose = new StringBuilder();
        BigDecimal amount = BigDecimal.ZERO;
        // Проходимся по всем блокам суммирм значения и полям
        for (int current = 0; current < dynamicBlock.getCurrentCopiesCount(); current++) {
            TWComboBox combo = (TWComboBox)dynamicGetViewByFieldName(ISSUANCE_DIRECTIONS + "_" + current);
            TWAmountEditText edit = (TWAmountEditText)dynamicGetViewByFieldName(AMOUNT_FIELD + "_" + current);
            TWEditText purp = (TWEditText)dynamicGetViewByFieldName(PAYMENT_PURPOSE_FIELD + "_" + current);
            if (combo != null && edit != null) {
                // Drops the first four characters of the selected item's value, so that value must
                // be at least four characters long.
                String SKPpurp = combo.getSelected().value.substring(4);
                amount = amount.add(new BigDecimal(edit.getValue().replace(",", ".")));

                // Заносим данные в строки
                // skp
                SKP.append(SKPpurp);
                SKP.append(":");
                SKP.append(edit.getValue());
                SKP.append(",");

                // Create the purposesList
                Purposes.append(current + 1);
                Purposes.append(":");
                Purposes.append(purp.getValue());
                Purposes.append(":");
                Purposes.append(SKPpurp);
                Purposes.append(":");
                Purposes.append(edit.getValue());
                Purposes.append(";");

                // Create the mainPurpose
                purpose.append(purp.getValue());
                purpose.append(" = ");
                purpose.append(edit.getValue());
                purpose.append("; ");
            }
        }

        // Удаляем последние разделители
        purpose.delete(purpose.length() - 2, purpose.length());
        Purposes.deleteCharAt(Purposes.length() - 1);
        SKP.deleteCharAt(SKP.length() - 1);

        request.fields.put(ISSUANCE_DIRECTIONS, SKP.toString());
        request.fields.put("purposes_list", Purposes.toString());
        request.fields.put("purpose", purpose.toString());
        request.fields.put("amount", formatAmount(amount));
    }

    /**
     * Strips trailing zeros and forces at least one decimal place. For example, 150 strips to
     * 1.5E+2 with scale -1, is reset to 150.0 and prints "150.0"; 12.50 prints "12.5"; and zero
     * prints "0.0".
     */
    private static String formatAmount(BigDecimal amount) {
        BigDecimal result = amount.stripTrailingZeros();
        if (result.scale() < 1)
            result = result.setScale(1);
        return result.toPlainString();
    }

    /**
     * Counts how many copies use each selected value, then flags every copy whose value appears
     * more than once. For example, selections A, B, A mark copies 0 and 2, and clear an existing
     * error on copy 1. Copies with nothing selected are ignored in both passes.
     */
    private void validateSkp(int count) {
        Map<String, Integer> map = new HashMap<>(); // <skp value, Count>
        for (int current = 0; current < count; current++) {
            String value = dynamicGetFieldValue(ISSUANCE_DIRECTIONS + "_" + current);
            if (value == null)
                continue; // пропускаем, так как ещё ничего не выбрано в данном поле
            if (map.get(value) == null) {
                map.put(value, 0);
            }
            map.put(value, map.get(value) + 1);
        }
        for (int current = 0; current < count; current++) {
            String value = dynamicGetFieldValue(ISSUANCE_DIRECTIONS + "_" + current);
            if (value == null)
                continue;
            if (map.get(value) > 1) {
                dynamicGetViewByFieldName(ISSUANCE_DIRECTIONS + "_" + current).onErrorFocus("Данное направление уже используется. Выберите другое направление");
            } else {
                TWComboBox temp = (TWComboBox)dynamicGetViewByFieldName(ISSUANCE_DIRECTIONS + "_" + current);
                if (temp.isError)
                    dynamicGetViewByFieldName(ISSUANCE_DIRECTIONS + "_" + current).clearError();
            }

        }
    }

    public String getCurrency() {
        // Taken from the description of the item stored under "account_number" in the base model's
        // defaultValues.
        return ((TemplateControl.Item)defaultValues.getSerializable("account_number")).description;
    }


    /**
     * These helpers search the dynamic block's copies, not the model's top-level fields.
     */
    private TemplateView dynamicGetViewByFieldName(String fieldName) {
        return dynamicBlock.getViewByFieldName(fieldName);
    }

    private String dynamicGetFieldValue(String fieldName) {
        return dynamicBlock.getViewByFieldName(fieldName).getValue();
    }

    private TemplateField dynamicGetFieldByName(String fieldName) {
        return dynamicBlock.getViewByFieldName(fieldName).getField();
    }

}
