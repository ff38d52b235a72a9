package ru.cytanex.api.internal;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;
import org.simpleframework.xml.stream.InputNode;

/**
 * Persister of the XML API: writes UTF-8 documents with a prolog and always reads leniently, so
 * elements and attributes that a class does not map are skipped.
 */
public class IsFrontApiPersister extends Persister {

    public IsFrontApiPersister() {
        super(new Format("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
    }

    @Override
    public <T> T read(Class<? extends T> type, InputNode node, boolean strict) throws Exception {
        return super.read(type, node, false);
    }

    @Override
    public <T> T read(T value, InputNode node, boolean strict) throws Exception {
        return super.read(value, node, false);
    }
}
