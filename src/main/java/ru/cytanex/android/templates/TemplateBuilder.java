/*
 * Assembles a form template as ordered blocks and named fields. addBlock registers a block by id
 * and returns a BlockBuilder bound to it. Each add method on that builder creates a TemplateField
 * stamped with the block id and a control type string, and stores it, keyed by field name, in one
 * map shared by all blocks. buildBlock returns the outer builder for chaining, and build copies
 * both maps into lists in insertion order. getBlocks and getFields work only after build, and
 * adding a block after build throws.
 */
package ru.cytanex.android.templates;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ru.cytanex.android.utils.Triplet;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

public class TemplateBuilder {

    /**
     * An inner class, so its add methods write straight into the enclosing builder's mFields; only
     * addBlock creates one.
     */
    public class BlockBuilder {
        private final int mId;

        private final TemplateBuilder mBuilder;
        /**
         * Common factory that sets block, name, label, hint, type, rules and control; required,
         * example and defaultValue stay as TemplateField initialises them, and some callers set
         * them afterwards.
         */
        private TemplateField newField(String name, String label, String type, String hint, List<TemplateField.ValidationRule> rules, TemplateControl control) {
            final TemplateField field = new TemplateField();
            field.block = mId;
            field.name = name;
            field.label = label;
            field.hint = hint;
            field.type = type;
            field.validationRules = rules;
            field.control = control;
            return field;
        }

        private BlockBuilder(int id) {
            mId = id;
            mBuilder = TemplateBuilder.this;
        }

        /**
         * Overwrites the field's block with this builder's id. A field whose name is already in
         * the map replaces the earlier one, and the entry keeps its original position in the
         * LinkedHashMap.
         */
        public BlockBuilder addField(TemplateField field) {
            field.block = mId;
            mFields.put(field.name, field);
            return this;
        }

        /**
         * Read-only label/value row; an empty or null value adds nothing. The generated name joins
         * label and value, so "Amount" and "100" give "Amount100", and two rows with the same
         * label and value collapse into one.
         */
        public BlockBuilder addField(String label, String value)
        {
            if (TextUtils.isEmpty(value)) {
                return this;
            }

            TemplateField field = new TemplateField();
            field.label = label;
            field.defaultValue = value;
            field.name = label + value;
            field.control = new TemplateControl("twField");
            field.type = "string";
            field.block = mId;
            mFields.put(field.name, field);
            return this;
        }

        /**
         * The title text doubles as the field name, so equal titles overwrite each other even
         * across blocks, because the field map is shared.
         */
        public BlockBuilder addBlockTitle(String value)
        {
            TemplateField field = new TemplateField();
            field.defaultValue = value;
            field.name = value;
            field.control = new TemplateControl("twFieldBlockLabel");
            field.type = "string";
            field.block = mId;
            mFields.put(field.name, field);
            return this;
        }

        /**
         * The combo variants differ mainly in the control type string; their fields get no type or
         * rules, and items may be null, as in the two-argument addComboBox.
         */
        public BlockBuilder addComboBox(String name, String label, List<TemplateControl.Item> items) {
            TemplateControl control = new TemplateControl("combo");
            control.items = items;
            mFields.put(name, newField(name, label, null, null, null, control));
            return this;
        }

        public BlockBuilder addTWComboBox(String name, String label, List<TemplateControl.Item> items) {
            TemplateControl control = new TemplateControl("tw_combo");
            control.items = items;
            mFields.put(name, newField(name, label, null, null, null, control));
            return this;
        }
        /**
         * Here the required flag follows needValidate, while the other addTWComboBox overloads
         * leave it as TemplateField initialises it.
         */
        public BlockBuilder addTWComboBox(String name, String label, List<TemplateControl.Item> items, boolean needValidate) {
            TemplateControl control = new TemplateControl("tw_combo");
            control.items = items;
            final TemplateField field = newField(name, label, null, null, null, control);
            field.required = needValidate;
            mFields.put(name, field);
            return this;
        }
        public BlockBuilder addTWComboBox(String name, String label, String hint, List<TemplateControl.Item> items) {
            TemplateControl control = new TemplateControl("tw_combo");
            control.items = items;
            mFields.put(name, newField(name, label, null, hint, null, control));
            return this;
        }

        public BlockBuilder addComboBox(String name, String label) {
            return addComboBox(name, label, null);
        }

        public BlockBuilder addComboBoxNoKey(String name, String label, List<TemplateControl.Item> items) {
            TemplateControl control = new TemplateControl("combo_no_key");
            control.items = items;
            mFields.put(name, newField(name, label, null, null, null, control));
            return this;
        }

        /**
         * Unlike addComboBoxNoKey, this variant marks the field required.
         */
        public BlockBuilder addTWComboBoxNoKey(String name, String label, List<TemplateControl.Item> items) {
            TemplateControl control = new TemplateControl("tw_combo_no_key");
            control.items = items;
            TemplateField field = newField(name, label, null, null, null, control);
            field.required = true;
            mFields.put(name, field);
            return this;
        }

        /**
         * Account pickers are marked required, and no items are set on their control.
         */
        public BlockBuilder addAccountComboBox(String name, String label) {
            final TemplateField field = newField(name, label, null, null, null, new TemplateControl("acc_combo"));
            field.required = true;
            mFields.put(name, field);
            return this;
        }
        public BlockBuilder addTWAccountComboBox(String name, String label, String hint) {
            final TemplateField field = newField(name, label, null, hint, null, new TemplateControl("tw_combo_acc"));
            field.required = true;
            mFields.put(name, field);
            return this;
        }
        /**
         * Wraps the single rule in a new one-element list.
         */
        public BlockBuilder addTWAccountComboBox(String name, String label, String hint, TemplateField.ValidationRule validationRule) {
            final ArrayList<TemplateField.ValidationRule> validationRules = new ArrayList<>();
            validationRules.add(validationRule);
            final TemplateField field = newField(name, label, null, hint, validationRules, new TemplateControl("tw_combo_acc"));
            field.required = true;
            mFields.put(name, field);
            return this;
        }

        public BlockBuilder addComboSelectable(String name, String label, List<TemplateControl.Item> items)
        {
            TemplateControl control = new TemplateControl("selectable_spinner");
            control.items = items;
            mFields.put(name, newField(name, label, null, null, null, control));
            return this;
        }

        /**
         * The addEditText overloads all funnel into the six-argument version with control "edit";
         * a missing example or rule list arrives as null.
         */
        public BlockBuilder addEditText(String name, String label, String type, String hint, List<TemplateField.ValidationRule> validationRules)
        {
            return addEditText(name, label, type, hint, null, validationRules);
        }

        public BlockBuilder addTWEditText(String name, String label, String type, String hint, String example) {
            return addTWEditText(name, label, type, hint, example, null);
        }

        /**
         * Same as the six-argument addEditText, but with control "tw_edit".
         */
        public BlockBuilder addTWEditText(String name, String label, String type, String hint, String example, List<TemplateField.ValidationRule> validationRules) {
            final TemplateField field = newField(name, label, type, hint, validationRules, new TemplateControl("tw_edit"));
            field.example = example;
            mFields.put(name, field);
            return this;
        }

        public BlockBuilder addEditText(String name, String label, String type, String hint, String example) {
            return addEditText(name, label, type, hint, example, null);
        }

        public BlockBuilder addEditText(String name, String label, String type, String hint, String example, List<TemplateField.ValidationRule> validationRules)
        {
            final TemplateField field = newField(name, label, type, hint, validationRules, new TemplateControl("edit"));
            field.example = example;
            mFields.put(name, field);
            return this;
        }

        /**
         * The field type is forced to "integer".
         */
        public BlockBuilder addLightsEdit(String name, String label, String hint, List<TemplateField.ValidationRule> validationRules)
        {
            mFields.put(name, newField(name, label, "integer", hint, validationRules, new TemplateControl("lights")));
            return this;
        }

        public BlockBuilder addPurposeEditText(String name, String label, String type, String hint, List<TemplateField.ValidationRule> validationRules)
        {
            mFields.put(name, newField(name, label, type, hint, validationRules, new TemplateControl("purpose_type")));
            return this;
        }

        /**
         * controlName is used both as the control type and as the field type.
         */
        public BlockBuilder addNds(String name, String label, String controlName, List<TemplateControl.Item> items)
        {
            final TemplateControl control = new TemplateControl(controlName);
            control.items = items;
            mFields.put(name, newField(name, label, controlName, null, null, control));
            return this;
        }

        public BlockBuilder addSwitch(String name, String label,  List<TemplateField.ValidationRule> validationRules)
        {
            mFields.put(name, newField(name, label, null, null, validationRules, new TemplateControl("switch")));
            return this;
        }

        /**
         * Phone input is an "edit" control with type "phone", stored through addField.
         */
        public BlockBuilder addPhoneEdit(String name, String label, String hint, List<TemplateField.ValidationRule> validationRules) {
            return addField(newField(name, label, "phone", hint, validationRules, new TemplateControl("edit")));
        }

        public BlockBuilder addCodablePhone(String name, String label, String hint, List<TemplateField.ValidationRule> validationRules) {
            mFields.put(name, newField(name, label, null, hint, validationRules, new TemplateControl("country_phone_edit")));
            return this;
        }

        /**
         * The TW phone field is always marked required.
         */
        public BlockBuilder addTWPhoneEdit(String name, String label, String hint, List<TemplateField.ValidationRule> validationRules) {
            final TemplateField field = newField(name, label, "phone", hint, validationRules, new TemplateControl("tw_phone_edit"));
            field.required = true;
            mFields.put(name, field);
            return this;
        }

        public BlockBuilder addAmountEdit(String name, String label, String hint, List<TemplateField.ValidationRule> validationRules) {
            mFields.put(name, newField(name, label, null, hint, validationRules, new TemplateControl("amount")));
            return this;
        }

        /**
         * The TW amount overloads that end with the rule list or with the example mark the field
         * required; the overload that takes the example before the rules does not.
         */
        public BlockBuilder addTWAmountEdit(String name, String label, String hint, List<TemplateField.ValidationRule> validationRules)
        {
            TemplateField field = newField(name, label, null, hint, validationRules, new TemplateControl("tw_amount"));
            field.required = true;
            mFields.put(name, field);
            return this;
        }

        public BlockBuilder addTWAmountEdit(String name, String label, String hint, List<TemplateField.ValidationRule> validationRules, String example)
        {
            TemplateField field = newField(name, label, null, hint, validationRules, new TemplateControl("tw_amount"));
            field.required = true;
            field.example = example;
            mFields.put(name, field);
            return this;
        }

        public BlockBuilder addAmountEdit(String name, String label, String hint, String example, List<TemplateField.ValidationRule> validationRules) {
            TemplateField field = newField(name, label, null, hint, validationRules, new TemplateControl("amount"));
            field.example = example;
            mFields.put(name, field);
            return this;
        }

        /**
         * Not marked required, unlike the other two addTWAmountEdit overloads.
         */
        public BlockBuilder addTWAmountEdit(String name, String label, String hint, String example, List<TemplateField.ValidationRule> validationRules) {
            TemplateField field = newField(name, label, null, hint, validationRules, new TemplateControl("tw_amount"));
            field.example = example;
            mFields.put(name, field);
            return this;
        }

        public BlockBuilder addEditText(String name, String label, String type, String hint) {
            return addEditText(name, label, type, hint, null, null);
        }

        /**
         * Bank field with type "integer"; the two-argument overload passes a null hint.
         */
        public BlockBuilder addBikEdit(String name, String label, String hint) {
            mFields.put(name, newField(name, label, "integer", hint, null, new TemplateControl("bank")));
            return this;
        }

        /**
         * The resource id is stored as the label string, so 42 becomes "42", with type "void" and
         * control "image".
         */
        public BlockBuilder addImage(String name, int resource) {
            return addField(newField(name, String.valueOf(resource), "void", null, null, new TemplateControl("image")));
        }


        public BlockBuilder addBikEdit(String name, String label) {
            return addBikEdit(name, label, null);
        }

        /**
         * The hint argument becomes the field's label, and the label argument becomes its hint;
         * the four-argument overload also sets example.
         */
        public BlockBuilder addDiv(String name, String hint, String label) {
            mFields.put(name, newField(name, hint, "void", label, null, new TemplateControl("div")));
            return this;
        }

        public BlockBuilder addDiv(String name, String hint, String label, String example) {
            final TemplateField field = newField(name, hint, "void", label, null, new TemplateControl("div"));
            field.example = example;
            mFields.put(name, field);
            return this;
        }

        /**
         * The value is stored as the label, and the field is marked required.
         */
        public BlockBuilder addTWDiv(String name, String value) {
            final TemplateField field = newField(name, value, null, null, null, new TemplateControl("tw_div"));
            field.required = true;
            mFields.put(name, field);
            return this;
        }



        public BlockBuilder addButton(String name, String value){
            return addField(newField(name, value,"void",null, null, new TemplateControl("button")));
        }

        /**
         * Passes a null value, so the confirm field gets a null label.
         */
        public BlockBuilder addTwConfirm(String name){
            return addTwConfirm(name, null);
        }

        public BlockBuilder addTwConfirm(String name, String value) {
            return addField(newField(name, value, null, null, null, new TemplateControl("tw_confirm")));
        }

        public BlockBuilder addTWDynamicBlock(String name, String value){
            return addField(newField(name, value, null, null, null, new TemplateControl("twDynamicBlock")));
        }
        /**
         * As in addDiv, hint is stored as the label and label as the hint; value becomes the
         * default value.
         */
        public BlockBuilder addSimpleInfo(String name, String hint, String label, String value){
            final TemplateField field = newField(name, hint, null, label, null, new TemplateControl("simpleInfo"));
            field.defaultValue = value;
            return addField(field);
        }

        /**
         * Names the fields prefix_0, prefix_1 and so on in list order; prefix "dir" with two rows
         * gives "dir_0" and "dir_1". For each row, name becomes the label, third the hint, first
         * the default value and second the example. An empty list adds nothing, and repeating a
         * prefix overwrites the earlier rows.
         */
        public BlockBuilder addDirectionsInfo(String fieldNamePrefix, List<Triplet<String,String,String>> list){
            int i = 0;
            for (Triplet<String,String,String> infoRow : list) {
                final TemplateField field = newField(fieldNamePrefix + "_" + i++,
                        infoRow.name, null, infoRow.third,
                        null, new TemplateControl("directionInfo"));
                field.defaultValue = infoRow.first;
                field.example = infoRow.second;
                addField(field);
            }
            return this;
        }

        /**
         * Returns the enclosing builder so another block can be chained; nothing is finalised
         * here.
         */
        public TemplateBuilder buildBlock()
        {
            return mBuilder;
        }
    }

    /**
     * Blocks keyed by id in insertion order, which build preserves.
     */
    private LinkedHashMap<Integer, TemplateBlock> mBlocks = new LinkedHashMap<>(0);
    /**
     * One map for all blocks, so field names must be unique across the whole template.
     */
    private LinkedHashMap<String, TemplateField> mFields = new LinkedHashMap<>(0);
    /**
     * Stays null until build runs; addBlock treats a non-null list as the built state.
     */
    private ArrayList<TemplateBlock> mBlocksList;
    private ArrayList<TemplateField> mFieldsList;

    public BlockBuilder addBlock(int id, String title, Integer titleResource)
    {
        // Blocks cannot be added after build, and a duplicate id is rejected with
        // IllegalArgumentException.
        if (mBlocksList != null || mFieldsList != null)
            throw new IllegalStateException();
        if (mBlocks.containsKey(id))
            throw new IllegalArgumentException("Block with id=" + id + " already exists");

        final TemplateBlock b = new TemplateBlock(id, title, titleResource);
        mBlocks.put(id, b);
        return new BlockBuilder(id);
    }

    public BlockBuilder addBlock(int id, int titleResource)
    {
        return addBlock(id, null, titleResource);
    }

    public BlockBuilder addBlock(int id) {
        return addBlock(id, null, null);
    }


    /**
     * Can run more than once, and each run takes fresh snapshots. Fields added through an existing
     * BlockBuilder after a run appear in getFields only after the next run.
     */
    public void build() {
        mBlocksList = new ArrayList<>(mBlocks.size());
        for (TemplateBlock b: mBlocks.values()) {
            mBlocksList.add(b);
        }
        mFieldsList = new ArrayList<>(mFields.size());
        for (TemplateField f: mFields.values()) {
            mFieldsList.add(f);
        }
    }

    /**
     * Returns the builder's own list rather than a copy, so changes made through it persist until
     * build runs again.
     */
    public List<TemplateBlock> getBlocks()
    {
        if (mBlocksList == null)
            throw new IllegalStateException("Method build() must be called before invoking getBlocks()");
        return mBlocksList;
    }

    public List<TemplateField> getFields()
    {
        if (mFieldsList == null)
            throw new IllegalStateException("Method build() must be called before invoking getFields()");
        return mFieldsList;
    }

    /**
     * Reads the live map, so it works before build and sees fields added after it; an unknown name
     * yields null.
     */
    public TemplateField getFieldByName(String name) {
        return mFields.get(name);
    }

}
