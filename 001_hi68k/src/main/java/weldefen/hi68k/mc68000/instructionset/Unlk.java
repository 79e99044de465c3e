package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * UNLK Instruction.
 */
public class Unlk extends InstructionSet {
  // private fields
  private int register, sp;
  private InstructionDecorator decorator;
  public static final int OPCODE = 0x4E58;
  public static final int MASK = 0x0007;

  public String message(int radix) {
    return message(radix, MSG_BRIEF);
  }

  public String message(int radix, int mode) {
    decorator = new InstructionDecorator(radix); // create a object decorator
    String message = decorator.nameInstruction(toString()); // print instruction name
    message += (mode == MSG_BRIEF) ? msgBrief() : msgDetail(); // msg level
    return message;
  }

  public void simulate() {
    register = field(0x04, 0x02, 0x01); // get register field
    size = 4; // data size always long
    // Mode 1 selects the address register given by bits 2-0.
    eaSource = effectiveAddress(0x0001, register); // address register An
    source = eaSource.getValue(); // get source data
    // sp takes the address in An; the long read and the final A7 both use it.
    sp = source; // the frame pointer
    // A7 ends at sp plus 4, then An takes the long at sp; UNLK A7 keeps the long.
    progModel.setAddressRegister(7, sp + 4);  // increment stack pntr
    eaSource.setValue(memory.getData(sp, 4)); // move to first register
  }

  public String toString() {
    return "Unlink";
  }

  private String msgBrief() {
    return "UNLINK " + decorator.nameOperand(eaSource);
  }

  private String msgDetail() {
    // same as brief mode
    return msgBrief();
  }
}
