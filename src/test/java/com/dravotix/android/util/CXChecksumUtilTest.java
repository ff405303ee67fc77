package com.dravotix.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class CXChecksumUtilTest {

    /** The byte and the text forms give the same lowercase 32-digit MD5; a missing file gives null. */
    @Test
    public void md5IsLowercaseHexAndAgreesAcrossForms() throws Exception {
        String text = "\u8f66\u4e3b abc";
        String md5 = CXChecksumUtil.INSTANCE.genMD5Checksum(text.getBytes(StandardCharsets.UTF_8));
        assertEquals(md5, CXChecksumUtil.INSTANCE.genMD5Checksum(text));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CXChecksumUtil.INSTANCE.genMD5Checksum("abc".getBytes()));
        assertNull(CXChecksumUtil.INSTANCE.genMD5Checksum(new File("no/such/file")));
    }
}
