package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * SUBQ Instruction.
 */
public class SubQ extends InstructionSet {
  // private fields
  private InstructionDecorator decorator;
  public static final int OPCODE = 0x5100;
  /**
   * MASK spans data bits 11-9 and size/EA bits 7-0; bit 8 is fixed at 1 by OPCODE.
   */
  public static final int MASK = 0x0EFF;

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
    source = field(0x0800, 0x0400, 0x0200); // get immediate data field
    // The 3-bit data gives 1..7 directly, and 0 encodes 8, so the range is 1..8.
    source = (source == 0) ? 8 : source; // value 0 means 8
    // EA mode 1 (bits 5-3) names an address register, so the size is forced to long and the size
    // field is ignored.
    size = (field(0x20, 0x10, 0x08) == 1) ? 4 : fieldSize();
    eaDestination = effectiveAddress(0x01FF);
    destination = eaDestination.getValue(); // get dest
    eaDestination.setValue(destination - source); // do subtraction
    result = eaDestination.getValue(); // get result
    // X follows C; an address register destination leaves the condition codes alone.
    if (field(0x20, 0x10, 0x08) != 1) computeCcr(CASE_GENERAL, CASE_GENERAL, CASE_GENERAL, CASE_2, CASE_6); // condition code is set sub
  }

  public String toString() {
    return "Substract Quick";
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
    String msg = "Substracts the immediate data ";
    msg += decorator.value(source);
    msg += ", from the ";
    msg += decorator.value(destination);
    msg += " in " + decorator.nameOperand(eaDestination);
    msg += "<br>and stores the result, ";
    msg += decorator.resultValue(result) + " in the "; 
    msg += decorator.nameResult(eaDestination) + ".";
    return msg;
  }
}
