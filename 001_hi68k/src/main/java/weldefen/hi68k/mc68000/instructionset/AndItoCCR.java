package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction set of ANDItoCCR or AND Immediate to Condition Codes. The ANDItoCCR instruction performs an AND
 * operation of immediate operand with the condition codes and stores the result in the status register.
 * 
 * This instruction does not need the effective address.
 */
public class AndItoCCR extends InstructionSet
{
    // instruction description
    public static final int OPCODE = 0x023C;
    /**
     * No bits vary: the opcode must match OPCODE exactly.
     */
    public static final int MASK = 0x0000;

    private InstructionDecorator decorator;

    private int ccr;
    private int sr;

    /**
     * Create AndItoCCR object.
     */
    public AndItoCCR()
    {}

    /**
     * Returns a message that represents what is has already occurred in a brief and detail form. Create string buffer
     * as a combination of instruction name, operation values, size, and condition code values.
     * 
     * @param radix
     *            radix used to show the values of the brief or detail form.
     * @return String containing message of what has already occurred
     */
    public String message(int radix)
    {
        return message(radix, MSG_BRIEF);
    }

    /**
     * Returns a message that represents what is has already occurred. A brief output contains an overview of what is
     * has already occurred in a form of : <b>Op @1 AND Op @2 = Op @2</b><br>
     * A detail output is the same as the brief output.
     * 
     * @param radix
     *            radix used to show the values.
     * @param mode
     *            output type that will be printed out
     * @return String containing message of what has already occurred
     */
    public String message(int radix, int mode)
    {
        decorator = new InstructionDecorator(radix);
        return new StringBuffer().append(decorator.nameInstruction(toString()))
                .append(mode == MSG_BRIEF ? msgBrief() : msgDetail()).append(decorator.statementSize(size))
                .append(decorator.statementCCR(progModel)).toString();
    }

    /**
     * Execute an instruction in a certain address mode. This method will change value in a program model memory. Some
     * values that changed are result, status register, program counter.
     */
    public void simulate()
    {
        // The immediate operand is a byte, which covers only the condition code byte.
        source = immediateOperand(1);
        // The condition codes are the low byte of the status register.
        ccr = progModel.getStatusRegister() & 0xff;
        destination = ccr;
        sr = progModel.getStatusRegister();
        // The high byte is kept as it was; only the low byte is ANDed. Example: SR 0x271F with
        // immediate 0x1B gives 0x271B.
        progModel.setStatusRegister((sr & 0xff00) | (source & ccr));
        result = progModel.getStatusRegister() & 0xff;
    }

    /**
     * Returns name of an instruction as a String.
     * 
     * @return An String contains name of an instruction
     */
    public String toString()
    {
        return "AND Immediate to Condition Codes";
    }

    /**
     * Creates string buffer that contains brief message of the result
     * 
     * @return String containing brief message of the result
     */
    private String msgBrief()
    {
        return new StringBuffer().append(decorator.value(source)).append(decorator.nameOperation("AND")).append(
                decorator.value(destination)).append(" = ").append(decorator.resultValue(result)).toString();
    }

    /**
     * Creates string buffer that contains detail message of the what is has already occurred.
     * 
     * @return String containing detail message of the result
     * 
     */
    private String msgDetail()
    {
        return msgBrief();
    }
}
