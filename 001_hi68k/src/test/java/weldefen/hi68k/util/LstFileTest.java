/*
 * Loads the sample listing in each of the three views and checks chosen rows of each, plus the
 * per-row addresses that highlightList reports after the *.LST view has been loaded. Row numbers
 * are indexes into the returned arrays, so all three views keep the same row count.
 */
package weldefen.hi68k.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.List;

import org.junit.Test;

/** The three source views of the sample listing and the address of each row. */
public class LstFileTest {
    /**
     * A relative path, resolved against the working directory of the test run.
     */
    private static final File SUM = new File("user/sum.LST");

    @Test
    public void threeViewsAndAddresses() throws Exception {
        LstFile lst = new LstFile();
        String[] as = lst.listData(SUM, LstFile.VIEW_LST);
        assertEquals("68000 Assembler listing of user/sum.asm", as[0]);
        assertEquals("    3 00400400 720A                 START   moveq   #10,d1          loop counter", as[5]);
        assertEquals("0 warnings", as[as.length - 1]);

        // highlightList is read after listData, and it is expected to hold one entry per row of
        // that view: the row's address in hex without leading zeros, or null where the row holds
        // no bytes.
        List h = lst.highlightList();
        assertEquals(as.length, h.size());
        assertNull(h.get(4)); // org row: no bytes
        assertEquals("400400", h.get(5));
        assertEquals("40040A", h.get(10));
        assertEquals("400410", h.get(11));
        assertNull(h.get(12)); // ds.l

        // In the default view, row 0 is a header whose "Data" and "Assembly Code" columns start at
        // characters 15 and 36. Row 2 is empty, the rows from 3 on match the *.LST text, and the
        // trailing summary rows become null.
        String[] def = lst.listData(SUM, LstFile.VIEW_DEFAULT);
        assertEquals(15, def[0].indexOf("Data"));
        assertEquals(36, def[0].indexOf("Assembly Code"));
        assertEquals("", def[2]);
        assertEquals(as[3], def[3]);
        assertEquals(as[13], def[13]);
        assertNull(def[15]); // "0 errors"

        // In the *.ASM view only source text is kept: the listing's title row and the rows past
        // the program are null.
        String[] asm = lst.listData(SUM, LstFile.VIEW_ASM);
        assertNull(asm[0]);
        assertEquals("* Sample program: adds 10+9+...+1 into D0 and writes the sum to RESULT", asm[3]);
        assertEquals("        org     $400400", asm[4]);
        assertEquals("        stop    #$2700", asm[11]);
        assertNull(asm[16]);
    }
}
