package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.mc68000.TrapVInstructionException;
import weldefen.hi68k.util.Bit;
import weldefen.hi68k.util.InstructionDecorator;

/**
 * TRAPV Instruction.
 */
public class TrapV extends InstructionSet {
  // private fields
  private InstructionDecorator decorator;
  public static final int OPCODE = 0x4E76;
  /**
   * A MASK of 0 means no variable fields; only 0x4E76 itself matches.
   */
  public static final int MASK = 0x0000;

  public String message(int radix) {
    return message(radix, MSG_BRIEF);
  }

  public String message(int radix, int mode) {
    decorator = new InstructionDecorator(radix); // create a object decorator
    String message = decorator.nameInstruction(toString()); // print instruction name
    return message;
  }

  public void simulate() throws TrapVInstructionException {
    // Mask 2 (bit 1) of the status register is the overflow flag; when it is clear, nothing happens.
    if (Bit.value(2, progModel.getStatusRegister()) == 1) {
      throw new TrapVInstructionException("TrapV Instruction Exception");
    }
  }

  public String toString() {
    return "Trap on Overflow";
  }
}
