/*
 * Simulates TRAP by throwing a TrapException that names the vector; message only returns the
 * instruction name.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.mc68000.TrapException;

/**
 * TRAP Instruction.
 */
public class Trap extends InstructionSet {
  public static final int OPCODE = 0x4E40;
  public static final int MASK = 0x000F;

  public String message(int radix) {
    return message(radix, MSG_BRIEF);
  }

  public String message(int radix, int mode) {
    return toString();
  }

  public void simulate() throws TrapException {
    // The low four opcode bits form the vector, 0 to 15; opcode 0x4E4F gives 15.
    int vector = field(new int[]{8, 4, 2, 1});
    throw new TrapException("TRAP #" + vector);
  }

  public String toString() {
    return "Trap";
  }
}
