package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * SWAP Instruction.
 */
public class Swap extends InstructionSet {
  // private fields
  private InstructionDecorator decorator;
  public static final int OPCODE = 0x4840;
  public static final int MASK = 0x0007;

  public String message(int radix) {
    return message(radix, MSG_BRIEF);
  }

  public String message(int radix, int mode) {
    decorator = new InstructionDecorator(radix); // create a object decorator
    String message = decorator.nameInstruction(toString()); // print instruction name
    message += (mode == MSG_BRIEF) ? msgBrief() : msgDetail(); // msg level
    message += decorator.statementSize(size); // show size operation
    message += decorator.statementCCR(progModel); // show changed condition codes
    return message;
  }

  public void simulate() {
    int register = field(0x04, 0x02, 0x01); // get register field
    // - we will perform a rotate of 16 bit in the same register
    destination = progModel.getDataRegister(register, 4);
    source = destination; // get src, dest
    // Multiplying by 65536 moves the low word to the top; the bits above 32 are dropped by int
    // arithmetic. E.g. 0x12345678 gives 0x56780000.
    int srcupper = (source & 0x0000FFFF) * 65536;
    // >>> keeps the sign out of the high bits; for 0x12345678 this gives 0x00001234, so the
    // register becomes 0x56781234.
    int srclower = ((source >>> 16) & 0x0000FFFF);
    progModel.setDataRegister(register, srcupper | srclower); // setsrcupper-lower
    result = progModel.getDataRegister(register, 4); // get result
    // The flags come from all 32 bits of the result.
    size = 4;
    computeCcr(CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_ZERO); // condition code is set
  }

  public String toString() {
    return "Swap Register Halves";
  }

  private String msgBrief() {
    String msg = "Exchange halves of ";
    msg += decorator.value(destination);
    msg += " to " + decorator.resultValue(result);
    return msg;
  }

  private String msgDetail() {
    // no different than the brief mode
    return msgBrief();
  }
}
