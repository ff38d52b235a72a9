package ru.cytanex.crypto;

/**
 * Salt, encrypted data and IV of a stored mobile key. It is the app's name for i.b.b.CipherBundle,
 * which holds the fields and their Externalizable form.
 */
public class CipherBundle extends i.b.b.CipherBundle {

    public CipherBundle() {
    }

    public CipherBundle(byte[] salt, byte[] data, byte[] iv) {
        super(salt, data, iv);
    }
}
