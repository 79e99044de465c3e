package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * SUBX Instruction.
 */
public class SubX extends InstructionSet {
  // private fields
  private int flagX;
  private InstructionDecorator decorator;
  public static final int OPCODE = 0x9100;
  public static final int MASK = 0x0ECF;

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
    int dst = field(0x0800, 0x0400, 0x0200); // get destination register field
    int src = field(0x04, 0x02, 0x01); // get source register field
    // Bit 3: 0 uses two data registers, 1 uses memory through mode 4 on both registers.
    int rm = field(0x08); // get register/memory indicator bit
    size = fieldSize(); // get bit size of data field
    if (rm == 0) { // operands in two data register : EA mode
      eaSource = effectiveAddress(0, src);
      eaDestination = effectiveAddress(0, dst);
    } else { // operand in memory : EA mode
      eaSource = effectiveAddress(4, src);
      eaDestination = effectiveAddress(4, dst);
    } destination = eaDestination.getValue();
    source = eaSource.getValue(); // get dest, src
    // X is bit 4 (0x0010) of the status register, reduced to 0 or 1.
    flagX = ((progModel.getStatusRegister() & 0x0010) == 0) ? 0 : 1;
    // E.g. destination 5, source 3 and X 1 give 1.
    eaDestination.setValue(destination - source - flagX); // do subtraction
    result = eaDestination.getValue(); // get result
    computeCcr(CASE_GENERAL, CASE_GENERAL, CASE_1, CASE_2, CASE_6); // condition code is set sub
  }

  public String toString() {
    return "Substract with Extend";
  }

  private String msgBrief() {
    // display sub as Dest - Src - X = Res
    String msg = decorator.value(destination);
    msg += " - ";
    msg += decorator.value(source);
    msg += " - ";
    msg += decorator.value(flagX);
    msg += " = " + decorator.resultValue(result);
    return msg;
  }

  private String msgDetail() {
    String msg = "Substracts the ";
    msg += decorator.value(source);
    msg += " in " + decorator.nameOperand(eaSource);
    msg += " and the extend bit, ";
    msg += decorator.value(flagX) + " from the "; 
    msg += decorator.value(destination);
    msg += " in " + decorator.nameOperand(eaDestination);
    msg += "<br>and stores the result, ";
    msg += decorator.resultValue(result) + " in the ";
    msg += decorator.nameResult(eaDestination) + ".";
    return msg;
  }
}
