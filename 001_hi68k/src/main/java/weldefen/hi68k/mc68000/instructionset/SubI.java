package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * SUBI Instruction.
 */
public class SubI extends InstructionSet {
  // private fields
  private InstructionDecorator decorator;
  public static final int OPCODE = 0x0400;
  /**
   * MASK covers size bits 7-6 and EA bits 5-0.
   */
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
    size = fieldSize(); // get bit size of data
    // The immediate is read at the same operation size as the destination, before its extension.
    source = immediateOperand(size);
    eaDestination = effectiveAddress(0x01FD);
    destination = eaDestination.getValue(); // get dest
    eaDestination.setValue(destination - source); // do subtraction
    result = eaDestination.getValue(); // get result
    // Uses the same flag codes as Sub.
    computeCcr(CASE_GENERAL, CASE_GENERAL, CASE_GENERAL, CASE_2, CASE_6); // condition code is set sub
  }

  public String toString() {
    return "Substract Immediate";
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
    String msg = "Substracts the immediate data, ";
    msg += decorator.value(source);
    msg += " from the ";
    msg += decorator.value(destination);
    msg += " in " + decorator.nameOperand(eaDestination);
    msg += "<br>and stores the result, ";
    msg += decorator.resultValue(result) + " in the ";
    msg += decorator.nameResult(eaDestination) + ".";
    return msg;
  }
}
