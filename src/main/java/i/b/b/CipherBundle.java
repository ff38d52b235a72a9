/*
 * Holds three byte arrays (salt, encrypted data and IV) and serializes them through Externalizable
 * as three objects in the fixed order salt, data, iv. readExternal must read in the same order
 * writeExternal writes.
 */
package i.b.b;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;

public class CipherBundle implements Externalizable {
    private static final long serialVersionUID = 6860451464711643199L;
    public byte[] data;
    public byte[] iv;
    public byte[] salt;

    /**
     * The public no-arg constructor is required by Externalizable, which creates the instance
     * before calling readExternal.
     */
    public CipherBundle() {
    }

    public CipherBundle(byte[] salt, byte[] data, byte[] iv) {
        this.salt = salt;
        this.data = data;
        this.iv = iv;
    }

    @Override // java.io.Externalizable
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // If a read fails partway through, the fields not yet read stay as empty arrays instead of
        // keeping earlier values.
        this.salt = new byte[0];
        this.data = new byte[0];
        this.iv = new byte[0];
        this.salt = (byte[]) in.readObject();
        this.data = (byte[]) in.readObject();
        this.iv = (byte[]) in.readObject();
    }

    @Override // java.io.Externalizable
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(this.salt);
        out.writeObject(this.data);
        out.writeObject(this.iv);
    }

    public String toString() {
        return "CipherBundle{salt=" + Arrays.toString(this.salt) + ", data=" + Arrays.toString(this.data) + ", iv=" + Arrays.toString(this.iv) + '}';
    }
}
