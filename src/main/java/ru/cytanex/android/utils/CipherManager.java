/*
 * Keeps the PIN and fingerprint key bundles as files in a crypto folder under the app's files
 * directory, each stored as salt, data and iv arrays. Constructing a manager first migrates legacy
 * files: a serialized legacy bundle is read, its three arrays are copied into a new bundle and
 * saved through the matching saver, and then the old file is deleted. Every public save, get and
 * delete goes through checkInternalDir, which creates the folder on demand.
 */
package ru.cytanex.android.utils;

import android.content.Context;

import i.b.b.LegacyCipherBundle;

import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import ru.cytanex.crypto.CipherBundle;

public class CipherManager {

    private static final String INTERNAL_DIR = "crypto";
    private static final String FILE_PIN_CIPHER = "pin_cipher.data";

    private static final String FILE_FP_CIPHER = "fp_cipher.data";

    private static final String OLD_PIN_FILENAME = "pin.bin";
    private static final String OLD_FING_FILENAME = "fing.bin";

    private Context mContext;

    public CipherManager(Context context) {
        mContext = context;
        // Migration runs on every construction; once a legacy file is gone, reading it fails and
        // that step returns at once.
        migrate(OLD_PIN_FILENAME, new PinSaver());
        migrate(OLD_FING_FILENAME, new FingSaver());
    }

    /**
     * Any failure ends migration silently; the legacy file is deleted only after the new one was
     * saved, so a failed step leaves it for the next construction.
     */
    private void migrate(String oldFilename, MkeySaver keySaver) {
        File internal;
        try {
            internal = checkInternalDir();
        } catch (Exception e) {
            return;
        }

        File fromFile = new File(internal, oldFilename);
        LegacyCipherBundle bundle;
        try {
            bundle = (LegacyCipherBundle) get(fromFile);
        } catch (Exception e) {
            return;
        }

        CipherBundle newBundle = new CipherBundle();
        newBundle.data = bundle.data;
        newBundle.iv = bundle.iv;
        newBundle.salt = bundle.salt;
        try {
            keySaver.save(newBundle);
        } catch (IOException e) {
            return;
        }

        try {
            deleteMkey(oldFilename);
        } catch (FileNotFoundException e) {
            return;
        }
    }

    /**
     * Reads one serialized object and casts it; a missing file throws FileNotFoundException and an
     * object of another class throws ClassCastException.
     */
    private Externalizable get(File from) throws IOException, ClassNotFoundException {
        try (
            FileInputStream fileIn = new FileInputStream(from);
            ObjectInput in = new ObjectInputStream(fileIn)
        ) {
            return (Externalizable) in.readObject();
        }
    }

    public void savePin(CipherBundle pinKey) throws IOException {
        saveMkey(pinKey, FILE_PIN_CIPHER);
    }

    public CipherBundle getPin() throws IOException, ClassNotFoundException {
        // Throws FileNotFoundException when no PIN bundle has been saved.
        return getMkey(FILE_PIN_CIPHER);
    }

    public boolean deletePin() throws FileNotFoundException {
        // Returns false when the file was absent or could not be deleted.
        return deleteMkey(FILE_PIN_CIPHER);
    }

    public void saveFing(CipherBundle fingerKey) throws IOException {
        saveMkey(fingerKey, FILE_FP_CIPHER);
    }

    public CipherBundle getFing() throws IOException, ClassNotFoundException {
        return getMkey(FILE_FP_CIPHER);
    }

    public boolean deleteFing() throws FileNotFoundException {
        return deleteMkey(FILE_FP_CIPHER);
    }

    private File checkInternalDir() throws FileNotFoundException {
        String internalPath = mContext.getFilesDir().getPath();
        File internal = new File(internalPath, INTERNAL_DIR);
        // Only the last folder level is created; a failed mkdir is reported as
        // FileNotFoundException.
        if(!internal.exists()) {
            boolean isCreated = internal.mkdir();
            if (!isCreated) {
                throw new FileNotFoundException("TODO");
            }
        }

        return internal;
    }

    private void saveMkey(CipherBundle bundle, String filename) throws IOException {
        File internal = checkInternalDir();
        File file = new File(internal, filename);
        writeCipherBundle(bundle, file);
    }

    private CipherBundle getMkey(String filename) throws IOException, ClassNotFoundException {
        File internal = checkInternalDir();
        File file = new File(internal, filename);
        return (CipherBundle) readCipherBundle(file);
    }

    private boolean deleteMkey(String filename) throws FileNotFoundException {
        File internal = checkInternalDir();
        File file = new File(internal, filename);
        return file.delete();
    }

    private void writeCipherBundle(CipherBundle cipherBundle, File file) throws IOException {
        try (
            FileOutputStream fos = new FileOutputStream(file);
            ObjectOutputStream oos = new ObjectOutputStream(fos)
        ) {
            // The write order salt, data, iv must match readCipherBundle, which reads the arrays
            // back by position.
            oos.writeObject(cipherBundle.salt);
            oos.writeObject(cipherBundle.data);
            oos.writeObject(cipherBundle.iv);
        }
    }

    private Object readCipherBundle(File file) throws IOException, ClassNotFoundException {

        try (
            FileInputStream fis = new FileInputStream(file);
            ObjectInputStream ois = new ObjectInputStream(fis)
        ) {
            // Each stored element must be a byte array or the cast throws ClassCastException.
            byte[] salt = (byte[]) ois.readObject();
            byte[] data = (byte[]) ois.readObject();
            byte[] iv = (byte[]) ois.readObject();
            ois.close();
            return new CipherBundle(salt, data, iv);
        }
    }

    /**
     * Lets migrate save through savePin without knowing the target file name.
     */
    private final class PinSaver implements MkeySaver {

        @Override
        public void save(CipherBundle pinKey) throws IOException {
            savePin(pinKey);
        }
    }

    private final class FingSaver implements MkeySaver {

        @Override
        public void save(CipherBundle fingerKey) throws IOException {
            saveFing(fingerKey);
        }
    }

    /**
     * Target of a legacy migration: saves a bundle to its new file.
     */
    private interface MkeySaver {
        void save(CipherBundle key) throws IOException;
    }
}
