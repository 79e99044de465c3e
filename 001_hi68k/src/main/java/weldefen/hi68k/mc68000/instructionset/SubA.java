package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * SUBA Instruction.
 */
public class SubA extends InstructionSet {
  // private fields
  private InstructionDecorator decorator;
  public static final int OPCODE = 0x90C0;
  /**
   * MASK spans bits 11-8 (register and size) and 5-0 (EA); bits 7-6 stay at 11 as in OPCODE.
   */
  public static final int MASK = 0x0F3F;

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
    int dest = field(0x0800, 0x0400, 0x0200); // get destination register field
    // Bit 8 alone chooses word (0) or long (1); there is no size field here.
    size = (field(0x0100) == 0) ? 2 : 4; // get bit size (long if D8 is set)
    eaSource = effectiveAddress(); // get EA from the EA mode
    // A word source is sign-extended and subtracted from all 32 bits of the address register.
    source = (size == 2) ? (short) eaSource.getValue() : eaSource.getValue(); // get src
    size = 4;
    // Mode 1 makes the destination the address register named by bits 11-9.
    eaDestination = effectiveAddress(1, dest); // An = dest
    destination = eaDestination.getValue(); // get dest
    eaDestination.setValue(destination - source); // do subtraction
    // computeCcr is never called, so the condition codes are left as they were.
    result = eaDestination.getValue(); // get result
  }

  public String toString() {
    return "Substract Address";
  }

  private String msgBrief() {
    // display subA as Dest - Src = Res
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
    msg += decorator.nameResult(eaDestination);
    return msg;
  }
}
