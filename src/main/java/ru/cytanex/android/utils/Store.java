package ru.cytanex.android.utils;

import java.io.File;

/**
 * Storage for encryption key data, cache metadata and cache locations.
 */
public interface Store {

    String getKeyHex();

    void storeKeyHex(String value);

    String getKeyHash();

    void storeKeyHash(String value);

    File getAttachmentsCacheDir();

    File getPicassoCacheDir();

    /**
     * The metadata type is nested in EncryptedStore, so every implementation depends on it.
     */
    EncryptedStore.CacheMetadata getCacheMetadata();

    void saveCacheMetadata(EncryptedStore.CacheMetadata meta);

    void clear();

}
