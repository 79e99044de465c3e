package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction set of AND Immediate. The AndI instruction performs an AND operation of immediate operand with the
 * destination operand and stores the result in the destination.
 */
public class AndI extends InstructionSet
{
    // instruction description
    public static final int MASK = 0x00FF;
    public static final int OPCODE = 0x0200;

    private InstructionDecorator mu;

    /**
     * Create AndI object.
     */
    public AndI()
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
     * A detail output contains the explanation of what has already occurred in a more details form
     * <i>Performs an AND operation of the immediate data, Op @1 with the Op @2 in Op @3, <br>
     * and stores the result, Op @4 in Op @5</i><br>
     * Op @1.. Op @n in the two last string means Operand 1 until Operand n.
     * 
     * @param opcode
     *            opcode of an instruction.
     * @param kodeOutput
     *            output type that will be printed out
     * @return String containing message of what has already occurred
     */
    public String message(int opcode, int kodeOutput)
    {
        // msgBrief and msgDetail read mu, so it must be set before they run.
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
        // This size sets both the width of the immediate read and the destination access.
        size = fieldSize();
        // Example: with a byte size, immediate 0x0F and destination 0x3C store 0x0C.
        source = immediateOperand(size);
        eaDestination = effectiveAddress(0x01FD);
        // Read before the write, so the message shows the original destination.
        destination = eaDestination.getValue();
        eaDestination.setValue(source & destination);
        // The result is read back from the destination, so the message shows the stored value.
        result = eaDestination.getValue();
        computeCcr(22, 20, 20, 26, 26);
    }

    /**
     * Returns name of an instruction as a String.
     * 
     * @return An String contains name of an instruction
     */
    public String toString()
    {
        return "AND Immediate";
    }

    /**
     * Creates string that contains brief message of the result.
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
     */
    private String msgDetail()
    {
        return new StringBuffer().append("Performs an ").append(mu.nameOperation("AND")).append("operation of the")
                .append(" immediate data, ").append(mu.value(source)).append(" with the ").append(
                        mu.value(destination)).append(" in ").append(mu.nameOperand(eaDestination)).append(
                        "<br>and stores the result, ").append(mu.resultValue(result)).append(" in ").append(
                        mu.nameResult(eaDestination)).append(".").toString();
    }
}
