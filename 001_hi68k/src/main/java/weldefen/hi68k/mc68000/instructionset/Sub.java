package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * SUB Instruction.
 */
public class Sub extends InstructionSet {
  // private fields
  private InstructionDecorator decorator;
  /**
   * MASK covers bits 11-0 (register, direction, size and EA); the fixed top nibble is in OPCODE.
   */
  public static final int OPCODE = 0x9000;
  public static final int MASK = 0x0FFF;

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
    int register = field(0x0800, 0x0400, 0x0200); // get register field
    int direction = field(0x0100); // get  direction
    size = fieldSize(); // get bit size of data to be subtracted
    // determine the suitable EA direction based on direction
    if (direction == 0) { // EA = src, Dn = dest
      eaSource = effectiveAddress();
      eaDestination = effectiveAddress(0, register);
    } else { // Dn = src, EA = dest
      eaSource = effectiveAddress(0, register);
      // A memory destination is decoded with the 0x01FC mode mask rather than the default.
      eaDestination = effectiveAddress(0x01FC);
    } source = eaSource.getValue();
    destination = eaDestination.getValue();
    eaDestination.setValue(destination - source); // do subtraction
    // Read back after the write, so the result is the value the destination actually holds at the
    // operation size.
    result = eaDestination.getValue(); // get result
    //set the ccr accordingly
    computeCcr(CASE_GENERAL, CASE_GENERAL, CASE_GENERAL, CASE_2, CASE_6);
  }

  public String toString() {
    return "Substract";
  }

  private String msgBrief() {
    // display sub as Dest - Src = Res
    String msg = decorator.value(destination);
    msg += " - ";
    msg += decorator.value(source);
    msg += " = " + decorator.resultValue(result);
    return msg;
  }

  private String msgDetail() {
    String msg = "<code>Substract</code>s the ";
    msg += decorator.value(source);
    msg += " in " + decorator.nameOperand(eaSource);
    msg += ", from the ";
    msg += decorator.value(destination);
    msg += " in " + decorator.nameOperand(eaDestination);
    msg += "<br>and stores the result, ";
    msg += decorator.resultValue(result) + " in the "; 
    msg += decorator.nameResult(eaDestination) + ".";
    return msg;
  }
}
