package i.b.b;

/**
 * Bundle of the old pin.bin / fing.bin files, which hold one serialized object each.
 * CipherManager reads it once and moves its fields into the new file format.
 */
public class LegacyCipherBundle extends CipherBundle {
    private static final long serialVersionUID = 1L;

    public LegacyCipherBundle() {
    }
}
