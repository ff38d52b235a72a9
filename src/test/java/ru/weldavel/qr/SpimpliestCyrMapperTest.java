package ru.weldavel.qr;

import static org.junit.Assert.assertEquals;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** A payment QR code is decoded in the encoding its header declares; other codes keep the scanner's text. */
public class SpimpliestCyrMapperTest {

    private static final String BODY = "|Name=ООО \"Ромашка\"|PersonalAcc=40702810100000005555|BIC=044525999|Purpose=Оплата счёта N 5";

    @Test
    public void paymentCodeIsDecodedInItsDeclaredEncoding() {
        for (String[] c : new String[][]{{"1", "windows-1251"}, {"2", "UTF-8"}, {"3", "KOI8-R"}}) {
            String text = "ST0001" + c[0] + BODY;
            byte[] raw = text.getBytes(Charset.forName(c[1]));
            // The scanner's own text is the bytes read as Latin-1: unreadable Cyrillic.
            assertEquals(text, SpimpliestCyrMapper.CYR_MAPPER.map(raw, new String(raw, StandardCharsets.ISO_8859_1)));
        }
    }

    @Test
    public void otherCodesKeepTheScannersText() {
        String link = "https://qr.nspk.ru/AD10000COFFEE00000000000000000001?type=02&sum=35000&cur=RUB";
        assertEquals(link, SpimpliestCyrMapper.CYR_MAPPER.map(link.getBytes(StandardCharsets.UTF_8), link));
        byte[] unknown = ("ST00019" + BODY).getBytes(StandardCharsets.UTF_8);
        assertEquals("scanned", SpimpliestCyrMapper.CYR_MAPPER.map(unknown, "scanned"));
        assertEquals("scanned", SpimpliestCyrMapper.CYR_MAPPER.map(null, "scanned"));
        assertEquals("ST0001", SpimpliestCyrMapper.CYR_MAPPER.map("ST0001".getBytes(StandardCharsets.UTF_8), "ST0001"));
    }
}
