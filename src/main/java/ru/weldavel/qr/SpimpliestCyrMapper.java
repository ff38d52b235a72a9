package ru.weldavel.qr;

import com.google.mlkit.vision.barcode.common.Barcode;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Turns a scanned barcode into its text. A Russian payment code ("ST0001" header, then the
 * encoding digit: 1 = windows-1251, 2 = UTF-8, 3 = KOI8-R, then "|Name=...|PersonalAcc=...") is
 * decoded from its raw bytes in the encoding it declares; anything else is the scanner's text.
 */
public final class SpimpliestCyrMapper {

    public static final SpimpliestCyrMapper CYR_MAPPER = new SpimpliestCyrMapper();

    private static final String HEADER = "ST0001";

    private SpimpliestCyrMapper() {
    }

    public String map(Barcode barcode) {
        return map(barcode.getRawBytes(), barcode.getRawValue());
    }

    /**
     * @param raw      the bytes encoded in the barcode, may be null
     * @param rawValue the text the scanner decoded, returned when raw is not a payment code
     */
    public String map(byte[] raw, String rawValue) {
        if (raw == null || raw.length <= HEADER.length()) {
            return rawValue;
        }
        String header = new String(raw, 0, HEADER.length() + 1, StandardCharsets.ISO_8859_1);
        if (!header.startsWith(HEADER)) {
            return rawValue;
        }
        Charset charset;
        switch (header.charAt(HEADER.length())) {
            case '1':
                charset = Charset.forName("windows-1251");
                break;
            case '2':
                charset = StandardCharsets.UTF_8;
                break;
            case '3':
                charset = Charset.forName("KOI8-R");
                break;
            default:
                return rawValue;
        }
        return new String(raw, charset);
    }
}
