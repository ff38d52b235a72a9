/*
 * Groups template fields under their blocks and orders both for layout. resolve() indexes blocks
 * by id, attaches each field to its block, drops blocks left without fields, then sorts the fields
 * within each block and the blocks by id. The inputs are copied at construction and released after
 * resolve(), so getBlocks() works only after one resolve() call.
 */
package ru.cytanex.android.templates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

import rx.Observable;

/**
 * Вспомогательный класс, который связывает поля шаблона с соответствующими блоками.
 *
 */
public class TemplateTree {

    public static class Field implements Comparable<Field> {

        private final TemplateField mField;

        public Field(TemplateField field) {
            mField = field;
        }

        public TemplateField get() {
            return mField;
        }

        /**
         * payer.account (any case) sorts before other fields and amount after them; other pairs
         * compare equal and keep their order, since Collections.sort is stable. Fields [fee,
         * amount, payer.account, note] become [payer.account, fee, note, amount].
         */
        @Override
        public int compareTo(Field other) {
            if ("payer.account".equalsIgnoreCase(mField.name)) {
                return -1;
            } else if ("payer.account".equalsIgnoreCase(other.mField.name)) {
                return 1;
            } else if ("amount".equalsIgnoreCase(mField.name)) {
                return 1;
            } else if ("amount".equalsIgnoreCase(other.mField.name)) {
                return -1;
            }

            return 0;
        }

    }

    public static class Block implements Comparable<Block> {

        private final TemplateBlock mBlock;
        private final List<Field> mFields;

        public Block(TemplateBlock block) {
            mBlock = block;
            mFields = new ArrayList<>(0);
        }

        public void addField(Field field) {
            mFields.add(field);
        }

        public boolean isEmpty() {
            return mFields.isEmpty();
        }

        public List<Field> getFields() {
            return mFields;
        }

        public TemplateBlock get() {
            return mBlock;
        }

        /**
         * Ascending id: ids 7 and 3 compare as 1, so block 3 comes first.
         */
        @Override
        public int compareTo(Block other) {
            final int c = mBlock.id;
            final int o = other.mBlock.id;

            return c == o ? 0 : (c > o ? 1 : -1);
        }

    }

    private List<TemplateBlock> mTemplateBlocks;
    private List<TemplateField> mTemplateFields;

    private List<Block> mBlocks;

    public TemplateTree(List<TemplateBlock> templateBlocks, List<TemplateField> templateFields) {
        mTemplateBlocks = new ArrayList<>(templateBlocks);
        mTemplateFields = new ArrayList<>(templateFields);
    }

    public void resolve() {
        // Keyed by id in input order; a later block with the same id replaces the earlier one.
        final LinkedHashMap<Integer, Block> map = new LinkedHashMap<>(mTemplateBlocks.size());
        for (TemplateBlock block : mTemplateBlocks) {
            map.put(block.id, new Block(block));
        }

        for (TemplateField field : mTemplateFields) {
            if (field.block == null) {
                throw new IllegalArgumentException("Field=" + field.name + " is not attached to any blocks");
            }
            Block block = map.get(field.block);
            if (block == null) {
                throw new IllegalArgumentException("Field=" + field.name + " is attached to non existing block=" + field.block);
            }
            block.addField(new Field(field));
        }

        // Observable.from over an in-memory collection emits synchronously, so
        // toBlocking().first() returns the sorted list at once.
        mBlocks = Observable.from(map.values())
                .filter(block -> !block.isEmpty())
                .map(block -> {
                    Collections.sort(block.getFields());
                    return block;
                })
                .toSortedList((x, y) -> {
                    return x.compareTo(y);
                })
                .toBlocking().first();

        // The inputs are nulled, so a second call to resolve() fails.
        map.clear();
        mTemplateBlocks.clear();
        mTemplateBlocks = null;
        mTemplateFields.clear();
        mTemplateFields = null;
    }

    public List<Block> getBlocks() {
        if (mBlocks != null) {
            return mBlocks;
        }

        throw new IllegalStateException("TemplateTree.resolve() must be called first");
    }

}
