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

    private InstructionDecorator mu;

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
     * @param opcode
     *            opcode of an instruction as a data that will be translated to brief or detail form.
     * @return String containing message of what has already occurred
     */
    public String message(int opcode)
    {
        return message(opcode, 2);
    }

    /**
     * Returns a message that represents what is has already occurred. A brief output contains an overview of what is
     * has already occurred in a form of : <b>Op @1 AND Op @2 = Op @2</b><br>
     * A detail output is the same as the brief output.
     * 
     * @param opcode
     *            opcode of an instruction.
     * @param kodeOutput
     *            output type that will be printed out
     * @return String containing message of what has already occurred
     */
    public String message(int opcode, int kodeOutput)
    {
        mu = new InstructionDecorator(opcode);
        return new StringBuffer().append(mu.nameInstruction(toString()))
                .append(kodeOutput == 2 ? msgBrief() : msgDetail()).append(mu.statementSize(size))
                .append(mu.statementCCR(progModel)).toString();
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
        return new StringBuffer().append(mu.value(source)).append(mu.nameOperation("AND")).append(
                mu.value(destination)).append(" = ").append(mu.resultValue(result)).toString();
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
