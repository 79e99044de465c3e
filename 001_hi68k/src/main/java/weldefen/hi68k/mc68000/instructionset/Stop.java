package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.mc68000.Exception68000;
import weldefen.hi68k.mc68000.PrivilegeViolationException;
import weldefen.hi68k.util.InstructionDecorator;

/**
 * STOP Instruction.
 */
public class Stop extends InstructionSet {
  // private fields
  private boolean isStop;
  private InstructionDecorator decorator;

  // getter
  public boolean isStop() {
    // Tells the caller whether the last simulate loaded the status register and should halt.
    return this.isStop;
  }

  public String message(int radix) {
    return message(radix, MSG_BRIEF);
  }

  public String message(int radix, int mode) {
    decorator = new InstructionDecorator(radix); // create a object decorator
    String message = decorator.nameInstruction(toString()); // print instruction name
    message += (mode == MSG_BRIEF) ? msgBrief() : msgDetail();
    message += decorator.statementCCR(progModel); // show changed condition codes
    return message;
  }

  // privilege violation if it is executed in the user state
  public void simulate() throws Exception68000 {
    // 0x2000 is the supervisor bit; only in supervisor state is the status register loaded.
    if ((progModel.getStatusRegister() & 0x2000) == 0x2000) { // supervisor state
      isStop = true;
      // The word operand replaces the whole status register, including the supervisor bit itself.
      source = immediateOperand(2); // word size data
      progModel.setStatusRegister(source);
    } else {
      // Cleared before throwing so a true left by an earlier run is not seen.
      isStop = false; // assuming stop not occurred
      source = immediateOperand(2); // passed over, so the violation returns past it
      throw new PrivilegeViolationException (
        "Privilege Violation Exception : " + toString());
    }
  }

  public String toString() {
    return "Load Status Register and Stop";
  }

  private String msgBrief() {
    String msg = "Load " + decorator.value(source);
    msg += " into the Status Register and STOP.";
    return msg;
  }

  private String msgDetail() {
    String msg = "The " + decorator.value(source) + " is moved" +
        " into the entire status register,<br> the program counter is advanced to point to the " +
        "next instruction and <br>the processor stops fetching and executing instructions.";
    return msg;
  }
}
