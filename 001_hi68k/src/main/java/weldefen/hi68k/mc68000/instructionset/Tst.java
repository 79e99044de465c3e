package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * TST Instruction.
 */
public class Tst extends InstructionSet {
  // private fields
  private InstructionDecorator decorator;
  public static final int OPCODE = 0x4A00;
  public static final int MASK = 0x00FF;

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
    size = fieldSize(); // get operation size from the D7-D6 bits
    eaDestination = effectiveAddress(0x01FD); // get destination
    destination = eaDestination.getValue(); // get destination value
    // Source and destination are both the operand, as no second operand exists.
    source = destination; // check for equal to zero and negative value
    // Nothing is written back; only the condition codes change.
    result = eaDestination.getValue();
    computeCcr(CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_ZERO); // cc changed accordingly
  }

  public String toString() {
    return "Test an Operand";
  }

  private String msgBrief() {
    String msg = "Test data in ";
    msg += decorator.nameResult(eaDestination);
    return msg;
  }

  private String msgDetail() {
    // same as brief mode
    return msgBrief();
  }
}
