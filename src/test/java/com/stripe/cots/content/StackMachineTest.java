/*
 * Seeds a machine built with no collaborators with a three-element int array, runs three steps,
 * and expects the result 3, the array's length.
 */
package com.stripe.cots.content;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StackMachineTest {

    @Test
    public void arrayLengthReplacesTheTopObject() {
        StackMachine machine = new StackMachine(null, null, null, null, null, null);
        machine.seed = new int[] {7, 8, 9};
        machine.execute(1);
        machine.execute(34);
        machine.execute(38);
        assertEquals(3, machine.result);
    }
}
