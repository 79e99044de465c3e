package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * TAS Instruction.
 */
public class Tas extends InstructionSet {
  // private fields
  private InstructionDecorator decorator;
  public static final int OPCODE = 0x4AC0;
  public static final int MASK = 0x003F;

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
    // TAS always works on a byte.
    size = 1; // operation byte
    eaDestination = effectiveAddress(0x01FD); // get destination
    destination = eaDestination.getValue(); // get destination value
    source = destination;
    // Taken before bit 7 is set, so the flags describe the original byte.
    result = eaDestination.getValue(); // test the value before setting bit 7
    computeCcr(CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_ZERO); // set condition as test instruction
    // The write comes after computeCcr, so setting the bit does not affect the flags.
    eaDestination.setValue(destination | 0x0080); // set bit 7 of the operand
  }

  public String toString() {
    return "Test and Set an Operand";
  }

  private String msgBrief() {
    String msg = "Test data in ";
    msg += decorator.nameResult(eaDestination);
    msg += " and set the <b>MSB</b>";
    return msg;
  }

  private String msgDetail() {
    // same as brief mode
    return msgBrief();
  }
}
