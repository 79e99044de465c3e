package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * ASd.x Shift and Rotate Instructions.
 */
public class ShiftAndRotate extends InstructionSet {
  // private fields
  private int instruction, direction, shiftSize, shiftCount, countOrRegister, immediateOrRegister;
  private ShiftAndRotate variant;
  private InstructionDecorator decorator;

  /**
   * MSG_BRIEF selects the brief message, so this overload always gives the brief form.
   */
  public String message(int radix) {
    return message(radix, MSG_BRIEF);
  }

  public String message(int radix, int mode) {
    decorator = new InstructionDecorator(radix); // create a new object decorator
    String direct = (direction == 0) ? "Right" : "Left"; // print the direction string
    direct = "<b><u>" + direct + "</u></b>"; // style the direction string
    // The variant only supplies the operation name. It is rebuilt from the instruction field of
    // the last simulate, so message must follow simulate.
    switch (instruction) { // create appropriate variant object
      case 0: variant = new ArithmeticShift(); break;
      case 1: variant = new LogicalShift(); break;
      case 2: variant = new RotateExtend(); break;
      case 3: variant = new Rotate(); break;
    }
    // create instruction message output, MSG_BRIEF is the brief message
    String message = decorator.nameInstruction(toString());
    message += (mode == MSG_BRIEF) ? msgBrief(direct) : msgDetail();
    message += decorator.statementSize(size);
    message += decorator.statementCCR(progModel);
    return message;
  }

  public void simulate() {
    direction = field(0x0100); // get direction field
    size = fieldSize(); // get size operation field
    // A size field of 3 marks the memory form, which always works on a word and shifts by exactly
    // one bit.
    if (field(0x80, 0x40) == 3) { // memory shift and rotate
      size = 2;
      shiftCount = 1;
      instruction = field(0x0400, 0x0200); // get instruction field
      eaDestination = effectiveAddress(0x01FC); // get destination
    } else {  // register shift and rotate
      instruction = field(0x10, 0x08);  // get instruction field
      countOrRegister = field(0x0800, 0x0400, 0x0200); // get shift count or register field
      immediateOrRegister = field(0x20); // get immediate or register field
      if (immediateOrRegister == 0) { // immediate determine the shift count 0 means 8
        // The immediate count is 3 bits, and 0 encodes 8, so the range is 1..8 (field 0 gives 8,
        // field 3 gives 3).
        shiftCount = (countOrRegister == 0) ? 8 : countOrRegister;
      } else shiftCount = progModel.getDataRegister(countOrRegister, size) & 63; // register, modulo 64
      eaDestination = effectiveAddress(0, field(0x04, 0x02, 0x01)); // get destination
    }
    destination = eaDestination.getValue(); // get destination value
    // The helpers below read the unshifted value from source, and destination stays as the
    // original for the message.
    source = destination;
    // simulate correct instruction
    switch (instruction) {
      case 0: arithmeticShift(); break; // ASr, ASl
      case 1: logicalShift(); break; // LSr, LSl
      case 2: rotateExtend(); break; // ROXr, ROXl
      case 3: rotate(); break; // ROr, ROl
    }
  }

  /**
   * Before message has chosen a variant, variant is null and the generic name is shown.
   */
  public String toString() {
    try {
      return variant.toString();
    } catch (NullPointerException ne) {
      return "Shift and Rotate";
    }
  }

  /**
   * The result is re-read from the destination after the write, and shiftCount is passed on for
   * the flag computation.
   */
  protected void computeCcr(int flagX, int flagN, int flagZ, int flagV, int flagC) {
    result = eaDestination.getValue();
    // A count of 0 leaves X unchanged and clears C, but ROXd copies X into C.
    computeCcr(shiftCount == 0 ? CASE_NA : flagX, flagN, flagZ, flagV, shiftCount == 0 && instruction != 2 ? CASE_ZERO : flagC, shiftCount);
  }

  protected String msgBrief(String direct) {
    // assemble message -> <operation> to the <direction> by <shift count> times
    String message = variant.msgBrief(direct);
    message = decorator.nameOperation(message);
    message += " to the <b>" + direct + "</b> by ";
    message += decorator.value(shiftCount);
    message += " times";
    return message;
  }

  protected String msgDetail() {
    String direct = (direction == 0) ? "Right" : "Left";
    direct = decorator.nameOperation(direct);
    return msgBrief(direct);
  }

  private void arithmeticShift() {
    if (direction == 0) { // sign bit need to be propagated
      // Sign-extend a byte or a word (a long is already signed) so that >> copies the sign
      // bit; e.g. byte 0x80 is -128, and >> 1 gives -64.
      source = (size == 1) ? (byte) source : (size == 2) ? (short) source : source;
      eaDestination.setValue((int) ((long) source >> shiftCount));
      computeCcr(CASE_GENERAL, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_2);
    } else {
      eaDestination.setValue((int) ((long) source << shiftCount));
      computeCcr(CASE_GENERAL, CASE_GENERAL, CASE_GENERAL, CASE_4, CASE_3);
    }
  }

  private void logicalShift() {
    if (direction == 0) { // nothing else to propagate
      // >>> fills with zeros regardless of the sign; a long shift takes counts up to 63.
      eaDestination.setValue((int) ((source & 0xFFFFFFFFL) >>> shiftCount));
      computeCcr(CASE_GENERAL, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_2);
    } else {
      eaDestination.setValue((int) ((long) source << shiftCount));
      computeCcr(CASE_GENERAL, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_3);
    }
  }

  private void rotate() {
    // shift and propagate the LSB to the MSB
    if (direction == 0) { // ROR
      for (int i=0;i<shiftCount;i++, source = eaDestination.getValue()) {
        // Each pass moves one bit toward the LSB. The LSB of source decides the bit placed at the
        // MSB position given by shiftSize.
        eaDestination.setValue(source >> 1);
        if ((source & 0x01) == 1)
          eaDestination.setValue(eaDestination.getValue() | (0x01 << shiftSize()));
        else
          eaDestination.setValue(eaDestination.getValue() & ~(0x01 << shiftSize()));
      } computeCcr(CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_2);
    } else { // ROL
      for (int i=0;i<shiftCount;i++, source = eaDestination.getValue()) {
        eaDestination.setValue(source << 1);
        // The MSB of source at the operation size becomes the new bit 0.
        if (((source >> shiftSize()) & 0x01) == 1)
          eaDestination.setValue(eaDestination.getValue() | 0x01);
        else
          eaDestination.setValue(eaDestination.getValue() & ~0x01);
      } computeCcr(CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_3);
    }
  }

  private void rotateExtend() { // rotation to/with X bit
    if (direction == 0) { // ROXR
      for (int i=0;i<shiftCount;i++, source = eaDestination.getValue()) {
        eaDestination.setValue(source >> 1);
        // get X bit
        int sr = progModel.getStatusRegister();
        // 0x0010 is the X bit. Its old value enters the MSB before X is replaced by the bit
        // shifted out, so sr must be read before it is written.
        if ((sr & 0x0010) == 0x0010)
          eaDestination.setValue(eaDestination.getValue() | (0x01 << shiftSize()));
        else
          eaDestination.setValue(eaDestination.getValue() & ~(0x01 << shiftSize()));
        // set status register for the new X bit
        if ((source & 0x01) == 1)
          progModel.setStatusRegister(sr | 0x0010);
        else
          progModel.setStatusRegister(sr & ~0x0010);
      } computeCcr(CASE_GENERAL, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_1);
    } else { // ROXL
      for (int i=0;i<shiftCount;i++, source = eaDestination.getValue()) {
        eaDestination.setValue(source << 1);
        // extract X bit
        int sr = progModel.getStatusRegister();
        // The old X enters bit 0; X then takes the MSB of source.
        if ((sr & 0x0010) == 0x0010)
          eaDestination.setValue(eaDestination.getValue() | 0x01);
        else
          eaDestination.setValue(eaDestination.getValue() & ~0x01);
        // set status register for the new X bit
        if (((source >> shiftSize()) & 0x01) == 1)
          progModel.setStatusRegister(sr | 0x0010);
        else
          progModel.setStatusRegister(sr & ~0x0010);
      } computeCcr(CASE_GENERAL, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_1);
    }
  }

  // find MSB position within each size
  private int shiftSize() {
    // Bit index of the MSB: 15 for a word, 31 for a long, and 7 for a byte or any other size.
    switch (size) {
      case 2: return 15;
      case 4: return 31;
      default: return 7;
    }
  }

  /**
   * These subclasses only supply the operation name and are created by message.
   */
  class ArithmeticShift extends ShiftAndRotate { // private shift & rotate types
    protected String msgBrief (String direct) {
      return "Arithmetic Shift";
    }
  }

  class LogicalShift extends ShiftAndRotate {
    protected String msgBrief (String direct) {
      return "Shift";
    }
  }

  class Rotate extends ShiftAndRotate {
    protected String msgBrief (String direct) {
      return "Rotate";
    }
  }

  class RotateExtend extends ShiftAndRotate {
    protected String msgBrief (String direct) {
      return "Rotate with Extend";
    }
  }
}
