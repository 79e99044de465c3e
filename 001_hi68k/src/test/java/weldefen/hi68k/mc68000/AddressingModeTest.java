package weldefen.hi68k.mc68000;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import weldefen.hi68k.ProgramRunner;

/** Addressing modes, through small programs run by MC68000.simulate(). */
public class AddressingModeTest {

    @Test
    public void byteAccessThroughA7MovesItByTwo() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "203C12345678", // move.l #$12345678,d0
                "1F00",         // move.b d0,-(a7)
                "121F");        // move.b (a7)+,d1
        r.step(2);
        assertEquals(0x4003EE, r.a(7));
        assertEquals(0x78, r.mem(0x4003EE, 1));
        r.step(1);
        assertEquals(0x4003F0, r.a(7));
        assertEquals(0x78, r.d(1));
    }

    @Test
    public void shortAddressDisplacementAndIndexAreSignExtended() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "207C00402000", // movea.l #$402000,a0
                "223C0001FFFC", // move.l #$0001FFFC,d1
                "227C00000100", // movea.l #$100,a1
                "45F8FF00",     // lea (-$100).w,a2
                "47F018FC",     // lea -4(a0,d1.l),a3
                "49F01008",     // lea 8(a0,d1.w),a4
                "4BF09800",     // lea 0(a0,a1.l),a5
                "4DFB10FC",     // lea -4(pc,d1.w),a6   ; extension word at $400424
                "43FB9800");    // lea 0(pc,a1.l),a1    ; extension word at $400428
        r.step(9);
        assertEquals(0xFFFFFF00, r.a(2));
        assertEquals(0x421FF8, r.a(3));
        assertEquals(0x402004, r.a(4));
        assertEquals(0x402100, r.a(5));
        assertEquals(0x40041C, r.a(6));
        assertEquals(0x400528, r.a(1));
    }
}
