/*
 * Holds a flat table of integer data: several hundred public static int fields followed by public
 * static int arrays, with no methods or logic. Every value is fixed by its initializer and built
 * once when the class is initialized, and the first read of any member triggers that, running the
 * initializers top to bottom. No member refers to another, so any link between a scalar and an
 * array lives only in the code that reads both. No field is final, so any code can reassign a
 * scalar or replace an array, and every later reader sees the change.
 */
package app.resources;

/**
 * The class is abstract but has no abstract methods, so the compiler rejects new ResourceIds()
 * while a subclass could still be declared. All use goes through the static members, and the class
 * is initialized once, on the first read of any of them, which also allocates every array below.
 */
public abstract class ResourceIds
{
    /**
     * No scalar here is final, so none is a compile-time constant. Other classes read the field at
     * run time instead of copying the number into their own code. None can serve as a switch case
     * label or annotation value. valueA through valueF, 22 to 27, continue the run of lowercase
     * single-letter names that starts at valuee with 0 and ends at valuez with 21.
     */
    public static int valueA = 22;
    /**
     * Uppercase names ending in 0 run from 0 at valueA0 to 26 at valueZ0, one per letter. The
     * exception is valueC0, which is 3 after valueB0's 1, so no name in this run holds 2. Don't
     * infer a value from a name's place in the alphabet.
     */
    public static int valueA0 = 0;
    public static int valueA1 = 1;
    public static int valueA2 = 10;
    public static int valueA3 = 5;
    /**
     * valueA4 repeats the 1 held by valueA1, and 0 recurs in many fields (valueA0, valueG3,
     * valueH1, valueZ and others). Values are therefore not unique across the class, and a number
     * cannot be traced back to a single field.
     */
    public static int valueA4 = 1;
    /**
     * Uppercase names ending in 5 climb by one from 18 here to 40 at valueW5. The lower part of
     * the same run, 2 to 17, sits in the lowercase block from valuek5 to valuez5.
     */
    public static int valueA5 = 18;
    /**
     * Uppercase names ending in 6 climb from 12 here to 26 at valueO6. The start of that run is in
     * the lowercase block, valueo6 at 0 through valuez6 at 11.
     */
    public static int valueA6 = 12;
    /**
     * Uppercase names ending in 7 climb by one from 34 here to 59 at valueZ7. The run begins in
     * the lowercase block, valuea7 at 8 through valuez7 at 33. Text order and value order disagree
     * because lowercase names come after uppercase ones.
     */
    public static int valueA7 = 34;
    public static int valueA8 = 8;
    public static int valueB = 23;
    public static int valueB0 = 1;
    public static int valueB1 = 2;
    public static int valueB2 = 11;
    public static int valueB3 = 6;
    public static int valueB4 = 2;
    public static int valueB5 = 19;
    public static int valueB6 = 13;
    public static int valueB7 = 35;
    public static int valueC = 24;
    public static int valueC0 = 3;
    public static int valueC2 = 12;
    public static int valueC3 = 7;
    public static int valueC4 = 3;
    public static int valueC5 = 20;
    public static int valueC6 = 14;
    public static int valueC7 = 36;
    public static int valueD = 25;
    public static int valueD0 = 4;
    public static int valueD2 = 13;
    public static int valueD3 = 11;
    public static int valueD4 = 4;
    public static int valueD5 = 21;
    public static int valueD6 = 15;
    public static int valueD7 = 37;
    public static int valueE = 26;
    public static int valueE0 = 5;
    public static int valueE2 = 14;
    public static int valueE3 = 12;
    public static int valueE5 = 22;
    public static int valueE6 = 16;
    public static int valueE7 = 38;
    public static int valueF = 27;
    public static int valueF0 = 6;
    public static int valueF2 = 15;
    public static int valueF5 = 23;
    public static int valueF6 = 17;
    public static int valueF7 = 39;
    public static int valueG0 = 7;
    public static int valueG2 = 16;
    public static int valueG3 = 0;
    public static int valueG5 = 24;
    public static int valueG6 = 18;
    public static int valueG7 = 40;
    /**
     * Single uppercase letters restart here. valueH is 1, and each following letter adds one up to
     * valueV at 15. No valueG, valueW, valueX or valueY exists, so this run does not continue the
     * 22 to 27 of valueA through valueF.
     */
    public static int valueH = 1;
    public static int valueH0 = 8;
    public static int valueH1 = 0;
    public static int valueH2 = 17;
    public static int valueH3 = 1;
    public static int valueH5 = 25;
    public static int valueH6 = 19;
    public static int valueH7 = 41;
    public static int valueI = 2;
    public static int valueI0 = 9;
    public static int valueI1 = 1;
    public static int valueI2 = 18;
    public static int valueI3 = 2;
    public static int valueI5 = 26;
    public static int valueI6 = 20;
    public static int valueI7 = 42;
    public static int valueJ = 3;
    public static int valueJ0 = 10;
    public static int valueJ2 = 19;
    public static int valueJ3 = 3;
    public static int valueJ4 = 0;
    public static int valueJ5 = 27;
    public static int valueJ6 = 21;
    public static int valueJ7 = 43;
    public static int valueK = 4;
    public static int valueK0 = 11;
    /**
     * valueK2 is 21 right after valueJ2's 19, so no uppercase name ending in 2 holds 20. The run
     * starts in lowercase at valueq2 with 0, reaches valuez2 at 9, and valueA2 resumes it at 10.
     */
    public static int valueK2 = 21;
    public static int valueK3 = 4;
    public static int valueK5 = 28;
    public static int valueK6 = 22;
    public static int valueK7 = 44;
    public static int valueL = 5;
    public static int valueL0 = 12;
    public static int valueL1 = 0;
    public static int valueL2 = 22;
    public static int valueL3 = 6;
    public static int valueL5 = 29;
    public static int valueL6 = 23;
    public static int valueL7 = 45;
    public static int valueM = 6;
    public static int valueM0 = 13;
    public static int valueM2 = 23;
    public static int valueM3 = 7;
    public static int valueM5 = 30;
    public static int valueM6 = 24;
    public static int valueM7 = 46;
    public static int valueN = 7;
    public static int valueN0 = 14;
    public static int valueN1 = 0;
    public static int valueN3 = 8;
    public static int valueN4 = 0;
    public static int valueN5 = 31;
    public static int valueN6 = 25;
    public static int valueN7 = 47;
    public static int valueO = 8;
    public static int valueO0 = 15;
    public static int valueO1 = 1;
    public static int valueO2 = 0;
    public static int valueO3 = 9;
    public static int valueO5 = 32;
    public static int valueO6 = 26;
    public static int valueO7 = 48;
    public static int valueP = 9;
    public static int valueP0 = 16;
    public static int valueP1 = 2;
    public static int valueP2 = 1;
    public static int valueP3 = 10;
    public static int valueP5 = 33;
    public static int valueP7 = 49;
    public static int valueQ = 10;
    public static int valueQ0 = 17;
    public static int valueQ1 = 3;
    public static int valueQ2 = 2;
    public static int valueQ5 = 34;
    /**
     * After valueO6 reached 26, valueQ6 and valueS6 both drop to 0. From valueT6 the uppercase
     * names ending in 6 count 1 to 7 again, up to valueZ6.
     */
    public static int valueQ6 = 0;
    public static int valueQ7 = 50;
    public static int valueR = 11;
    public static int valueR0 = 18;
    public static int valueR1 = 4;
    public static int valueR2 = 3;
    public static int valueR4 = 0;
    public static int valueR5 = 35;
    public static int valueR7 = 51;
    public static int valueS = 12;
    public static int valueS0 = 19;
    public static int valueS2 = 4;
    public static int valueS3 = 0;
    public static int valueS4 = 1;
    public static int valueS5 = 36;
    public static int valueS6 = 0;
    public static int valueS7 = 52;
    public static int valueT = 13;
    public static int valueT0 = 20;
    public static int valueT2 = 5;
    public static int valueT3 = 1;
    public static int valueT4 = 2;
    public static int valueT5 = 37;
    public static int valueT6 = 1;
    public static int valueT7 = 53;
    public static int valueU = 14;
    public static int valueU0 = 21;
    public static int valueU1 = 0;
    public static int valueU3 = 2;
    public static int valueU4 = 3;
    public static int valueU5 = 38;
    public static int valueU6 = 2;
    public static int valueU7 = 54;
    public static int valueV = 15;
    public static int valueV0 = 22;
    public static int valueV1 = 1;
    public static int valueV2 = 0;
    public static int valueV3 = 3;
    public static int valueV4 = 4;
    public static int valueV5 = 39;
    public static int valueV6 = 3;
    public static int valueV7 = 55;
    public static int valueW0 = 23;
    public static int valueW1 = 2;
    public static int valueW2 = 2;
    public static int valueW4 = 5;
    public static int valueW5 = 40;
    public static int valueW6 = 4;
    public static int valueW7 = 56;
    public static int valueX0 = 24;
    public static int valueX2 = 4;
    public static int valueX3 = 0;
    public static int valueX4 = 6;
    public static int valueX6 = 5;
    public static int valueX7 = 57;
    public static int valueY0 = 25;
    public static int valueY2 = 7;
    public static int valueY3 = 1;
    public static int valueY4 = 7;
    public static int valueY6 = 6;
    public static int valueY7 = 58;
    /**
     * valueZ is 0, below every other single uppercase letter, although it comes last in the
     * alphabet. It does not continue the 1 to 15 of valueH through valueV.
     */
    public static int valueZ = 0;
    public static int valueZ0 = 26;
    public static int valueZ1 = 0;
    public static int valueZ4 = 8;
    public static int valueZ5 = 0;
    public static int valueZ6 = 7;
    public static int valueZ7 = 59;
    /**
     * The lowercase block starts here. Names ending in 0 count from 1 at valuea0 to 22 at valuev0,
     * a run separate from the uppercase valueA0 to valueZ0.
     */
    public static int valuea0 = 1;
    /**
     * valuea1 through valuek1 go from 27 to 37 and so pick up right after valueZ0's 26. valuel1
     * then jumps to 39, leaving 38 unused, and valuem1 and valuen1 follow with 40 and 41.
     */
    public static int valuea1 = 27;
    public static int valuea2 = 1;
    public static int valuea3 = 1;
    public static int valuea4 = 0;
    public static int valuea5 = 9;
    public static int valuea6 = 1;
    public static int valuea7 = 8;
    /**
     * The names ending in 8 carry on the run of the names ending in 7. valuea8 is 60, one past
     * valueZ7's 59, and the run goes on to 74 at valuem8.
     */
    public static int valuea8 = 60;
    public static int valueb0 = 2;
    public static int valueb1 = 28;
    public static int valueb2 = 2;
    public static int valueb3 = 2;
    public static int valueb4 = 1;
    public static int valueb6 = 2;
    public static int valueb7 = 9;
    public static int valueb8 = 61;
    public static int valuec0 = 3;
    public static int valuec1 = 29;
    public static int valuec2 = 3;
    public static int valuec3 = 3;
    public static int valuec6 = 3;
    public static int valuec7 = 10;
    public static int valuec8 = 62;
    public static int valued0 = 4;
    public static int valued1 = 30;
    public static int valued2 = 4;
    public static int valued3 = 4;
    public static int valued4 = 0;
    public static int valued5 = 2;
    public static int valued6 = 4;
    public static int valued7 = 11;
    /**
     * valued8 jumps to 65 after valuec8's 62, so no field in this run holds 63 or 64.
     */
    public static int valued8 = 65;
    /**
     * The lowercase single letters count from 0 here to 21 at valuez, and valueA continues at 22.
     * No valuea through valued exists.
     */
    public static int valuee = 0;
    public static int valuee0 = 5;
    public static int valuee1 = 31;
    public static int valuee3 = 5;
    public static int valuee4 = 1;
    public static int valuee5 = 3;
    public static int valuee6 = 5;
    public static int valuee7 = 12;
    public static int valuee8 = 66;
    public static int valuef = 1;
    public static int valuef0 = 6;
    public static int valuef1 = 32;
    public static int valuef3 = 7;
    public static int valuef5 = 4;
    public static int valuef6 = 6;
    public static int valuef7 = 13;
    public static int valuef8 = 67;
    public static int valueg = 2;
    public static int valueg0 = 7;
    public static int valueg1 = 33;
    public static int valueg3 = 8;
    public static int valueg4 = 0;
    public static int valueg5 = 5;
    public static int valueg6 = 7;
    public static int valueg7 = 14;
    public static int valueg8 = 68;
    public static int valueh = 3;
    public static int valueh0 = 8;
    public static int valueh1 = 34;
    public static int valueh3 = 9;
    public static int valueh4 = 1;
    public static int valueh5 = 6;
    public static int valueh6 = 8;
    public static int valueh7 = 15;
    public static int valueh8 = 69;
    public static int valuei = 4;
    public static int valuei0 = 9;
    public static int valuei1 = 35;
    public static int valuei2 = 0;
    public static int valuei3 = 10;
    public static int valuei4 = 2;
    public static int valuei6 = 9;
    public static int valuei7 = 16;
    public static int valuei8 = 70;
    public static int valuej = 5;
    public static int valuej0 = 10;
    public static int valuej1 = 36;
    public static int valuej2 = 1;
    public static int valuej4 = 3;
    /**
     * valuej5 is 0, and valuek5 restarts at 2 after valueh5's 6. The lowercase names ending in 5
     * thus form two short runs before the long one that carries into valueA5.
     */
    public static int valuej5 = 0;
    public static int valuej7 = 17;
    public static int valuej8 = 71;
    public static int valuek = 6;
    public static int valuek0 = 11;
    public static int valuek1 = 37;
    public static int valuek2 = 2;
    public static int valuek3 = 0;
    public static int valuek4 = 4;
    public static int valuek5 = 2;
    public static int valuek6 = 0;
    public static int valuek7 = 18;
    public static int valuek8 = 72;
    public static int valuel = 7;
    public static int valuel0 = 12;
    public static int valuel1 = 39;
    public static int valuel2 = 3;
    public static int valuel3 = 1;
    public static int valuel4 = 5;
    public static int valuel5 = 3;
    public static int valuel7 = 19;
    public static int valuel8 = 73;
    public static int valuem = 8;
    public static int valuem0 = 13;
    public static int valuem1 = 40;
    public static int valuem2 = 4;
    public static int valuem3 = 2;
    public static int valuem4 = 6;
    public static int valuem5 = 4;
    public static int valuem7 = 20;
    public static int valuem8 = 74;
    public static int valuen = 9;
    public static int valuen0 = 14;
    public static int valuen1 = 41;
    public static int valuen2 = 5;
    public static int valuen3 = 3;
    public static int valuen5 = 5;
    public static int valuen7 = 21;
    public static int valueo = 10;
    public static int valueo0 = 15;
    public static int valueo2 = 6;
    public static int valueo3 = 4;
    public static int valueo4 = 0;
    public static int valueo5 = 6;
    public static int valueo6 = 0;
    public static int valueo7 = 22;
    /**
     * valueo8 starts a new short run at 0 that goes to 2 at valueq8. valuer8 does not exist, and
     * values8 restarts at 0 and climbs to 7 at valuez8.
     */
    public static int valueo8 = 0;
    public static int valuep = 11;
    public static int valuep0 = 16;
    public static int valuep3 = 5;
    public static int valuep4 = 1;
    public static int valuep5 = 7;
    public static int valuep6 = 1;
    public static int valuep7 = 23;
    public static int valuep8 = 1;
    public static int valueq = 12;
    public static int valueq0 = 17;
    public static int valueq1 = 0;
    public static int valueq2 = 0;
    public static int valueq3 = 6;
    public static int valueq4 = 2;
    public static int valueq5 = 8;
    public static int valueq6 = 2;
    public static int valueq7 = 24;
    public static int valueq8 = 2;
    public static int valuer = 13;
    public static int valuer0 = 18;
    public static int valuer1 = 1;
    public static int valuer2 = 1;
    public static int valuer3 = 7;
    public static int valuer4 = 3;
    public static int valuer5 = 9;
    public static int valuer6 = 3;
    public static int valuer7 = 25;
    public static int values = 14;
    public static int values0 = 19;
    public static int values1 = 2;
    public static int values2 = 2;
    public static int values3 = 8;
    public static int values4 = 4;
    public static int values5 = 10;
    public static int values6 = 4;
    public static int values7 = 26;
    public static int values8 = 0;
    public static int valuet = 15;
    public static int valuet0 = 20;
    public static int valuet1 = 3;
    public static int valuet2 = 3;
    public static int valuet3 = 9;
    public static int valuet5 = 11;
    public static int valuet6 = 5;
    public static int valuet7 = 27;
    public static int valuet8 = 1;
    public static int valueu = 16;
    public static int valueu0 = 21;
    public static int valueu1 = 4;
    public static int valueu2 = 4;
    public static int valueu4 = 0;
    public static int valueu5 = 12;
    public static int valueu6 = 6;
    public static int valueu7 = 28;
    public static int valueu8 = 2;
    public static int valuev = 17;
    public static int valuev0 = 22;
    public static int valuev2 = 5;
    public static int valuev3 = 0;
    public static int valuev4 = 1;
    public static int valuev5 = 13;
    public static int valuev6 = 7;
    public static int valuev7 = 29;
    public static int valuev8 = 3;
    public static int valuew = 18;
    /**
     * valuew0 is 24 although valuev0 is 22, so no lowercase name ending in 0 holds 23. valuey0
     * further down drops back to 0.
     */
    public static int valuew0 = 24;
    public static int valuew1 = 0;
    public static int valuew2 = 6;
    public static int valuew3 = 1;
    public static int valuew4 = 2;
    public static int valuew5 = 14;
    public static int valuew6 = 8;
    public static int valuew7 = 30;
    public static int valuew8 = 4;
    public static int valuex = 19;
    public static int valuex1 = 1;
    public static int valuex2 = 7;
    public static int valuex3 = 2;
    public static int valuex5 = 15;
    public static int valuex6 = 9;
    public static int valuex7 = 31;
    public static int valuex8 = 5;
    public static int valuey = 20;
    public static int valuey0 = 0;
    public static int valuey2 = 8;
    public static int valuey3 = 3;
    public static int valuey5 = 16;
    public static int valuey6 = 10;
    public static int valuey7 = 32;
    public static int valuey8 = 6;
    public static int valuez = 21;
    public static int valuez1 = 0;
    public static int valuez2 = 9;
    public static int valuez3 = 4;
    public static int valuez4 = 0;
    public static int valuez5 = 17;
    public static int valuez6 = 11;
    public static int valuez7 = 33;
    public static int valuez8 = 7;
    
    /**
     * Every array below is written in strictly ascending order with no repeated entry. Entries
     * fall in two bands, near 16.8 million and just above 2.13 billion. High entries sit close to
     * Integer.MAX_VALUE, so adding two of them overflows int: 2130903496 + 2130903529 wraps to a
     * negative number. Inserting or removing an entry shifts the position of everything after it.
     */
    public static int[] arraya = {
        16842964, 
        16843919, 
        16844096, 
        2130903496, 
        2130903529, 
        2130903839, 
        2130903840, 
        2130903841, 
        2130904210, 
    };
    /**
     * The comma after the last entry is allowed in a Java array initializer and adds no element,
     * so arrayb has four entries.
     */
    public static int[] arrayb = {
        2130904201, 
        2130904202, 
        2130904206, 
        2130904207, 
    };
    public static int[] arrayc = {
        2130903835, 
        2130903836, 
        2130903837, 
    };
    /**
     * Besides the field itself being reassignable, the array object is shared by every reader, and
     * a write to one element is seen everywhere. arrayd has 28 entries, including the consecutive
     * runs 2130903129 to 2130903134 and 2130903136 to 2130903146, with 2130903135 left out.
     */
    public static int[] arrayd = {
        2130903104, 
        2130903117, 
        2130903129, 
        2130903130, 
        2130903131, 
        2130903132, 
        2130903133, 
        2130903134, 
        2130903136, 
        2130903137, 
        2130903138, 
        2130903139, 
        2130903140, 
        2130903141, 
        2130903142, 
        2130903143, 
        2130903144, 
        2130903145, 
        2130903146, 
        2130903674, 
        2130903675, 
        2130903756, 
        2130903932, 
        2130903936, 
        2130904021, 
        2130904023, 
        2130904461, 
        2130904462, 
    };
    /**
     * One entry from the low band, then fifteen from the high band, sixteen in all.
     */
    public static int[] arrayG = {
        16843065, 
        2130903658, 
        2130903697, 
        2130903700, 
        2130903705, 
        2130903947, 
        2130904151, 
        2130904154, 
        2130904421, 
        2130904424, 
        2130904441, 
        2130904471, 
        2130904477, 
        2130904479, 
        2130904480, 
        2130904481, 
    };
    /**
     * 2130903127 appears here and in many other arrays, such as arrayY, arrayJ1, arrayp2 and
     * arrayr8. Each literal holds its own copy, so changing that value means editing every
     * occurrence.
     */
    public static int[] arrayW = {
        2130903080, 
        2130903127, 
        2130903496, 
        2130903563, 
        2130903564, 
        2130903565, 
        2130903566, 
        2130903567, 
        2130903568, 
        2130903569, 
        2130903662, 
        2130903942, 
        2130904013, 
        2130904036, 
        2130904038, 
        2130904039, 
        2130904099, 
    };
    public static int[] arrayX = {
        16843072, 
        2130903365, 
        2130903718, 
        2130904127, 
        2130904138, 
    };
    /**
     * The first five entries, 16843039 through 2130903153, are also the first five of arrayc5,
     * after which the two differ. The run 2130903153 to 2130903163 skips only 2130903159, which is
     * the sole entry of arrayM4.
     */
    public static int[] arrayY = {
        16843039, 
        16843040, 
        16843840, 
        2130903127, 
        2130903153, 
        2130903154, 
        2130903155, 
        2130903156, 
        2130903157, 
        2130903158, 
        2130903160, 
        2130903161, 
        2130903162, 
        2130903163, 
        2130903634, 
        2130903868, 
        2130903869, 
        2130903870, 
        2130904036, 
        2130904038, 
        2130904039, 
        2130904043, 
        2130904127, 
        2130904138, 
        2130904150, 
    };
    /**
     * Eleven consecutive integers with no gap, from 2130903213 to 2130903223.
     */
    public static int[] arrayx0 = {
        2130903213, 
        2130903214, 
        2130903215, 
        2130903216, 
        2130903217, 
        2130903218, 
        2130903219, 
        2130903220, 
        2130903221, 
        2130903222, 
        2130903223, 
    };
    /**
     * 42 entries: seven from the low band, then 35 from the high band. It is the second largest
     * array after arrayR6.
     */
    public static int[] arrayz0 = {
        16842804, 
        16842901, 
        16842904, 
        16842923, 
        16843039, 
        16843087, 
        16843237, 
        2130903233, 
        2130903234, 
        2130903238, 
        2130903239, 
        2130903242, 
        2130903243, 
        2130903244, 
        2130903246, 
        2130903247, 
        2130903248, 
        2130903249, 
        2130903250, 
        2130903251, 
        2130903252, 
        2130903257, 
        2130903258, 
        2130903259, 
        2130903261, 
        2130903275, 
        2130903276, 
        2130903277, 
        2130903278, 
        2130903279, 
        2130903280, 
        2130903281, 
        2130903517, 
        2130903659, 
        2130903678, 
        2130903683, 
        2130904101, 
        2130904127, 
        2130904138, 
        2130904159, 
        2130904339, 
        2130904354, 
    };
    public static int[] arrayo1 = {
        2130903232, 
        2130903253, 
        2130903254, 
        2130903255, 
        2130904124, 
        2130904171, 
        2130904172, 
    };
    public static int[] arrayp1 = {
        2130903696, 
        2130903699, 
        2130903701, 
        2130903703, 
        2130903704, 
    };
    public static int[] arrayv1 = {
        2130903271, 
        2130903274, 
    };
    public static int[] arrayy1 = {
        2130903272, 
        2130903902, 
        2130904125, 
    };
    /**
     * 33 entries, all in the high band, including eleven consecutive values from 2130903540 to
     * 2130903550.
     */
    public static int[] arrayC1 = {
        2130903287, 
        2130903288, 
        2130903289, 
        2130903290, 
        2130903291, 
        2130903292, 
        2130903407, 
        2130903540, 
        2130903541, 
        2130903542, 
        2130903543, 
        2130903544, 
        2130903545, 
        2130903546, 
        2130903547, 
        2130903548, 
        2130903549, 
        2130903550, 
        2130903562, 
        2130903628, 
        2130903935, 
        2130904111, 
        2130904113, 
        2130904211, 
        2130904229, 
        2130904231, 
        2130904390, 
        2130904392, 
        2130904393, 
        2130904400, 
        2130904401, 
        2130904404, 
        2130904407, 
    };
    public static int[] arrayD1 = {
        2130903766, 
        2130903767, 
    };
    /**
     * Every entry of arrayE1 also appears in arrayX1, and 2130903127 is the only one not shared
     * with it.
     */
    public static int[] arrayE1 = {
        2130903127, 
        2130904036, 
        2130904043, 
    };
    public static int[] arrayF1 = {
        2130903286, 
        2130903496, 
        2130903552, 
        2130903553, 
        2130903659, 
        2130904159, 
        2130904163, 
    };
    /**
     * Both values are consecutive. arrayK1 below holds only the first of them.
     */
    public static int[] arrayG1 = {
        2130903151, 
        2130903152, 
    };
    public static int[] arrayJ1 = {
        16842766, 
        2130903127, 
        2130903128, 
        2130903167, 
        2130903496, 
        2130903517, 
        2130903570, 
        2130903571, 
        2130903659, 
        2130903676, 
        2130903934, 
        2130904073, 
        2130904101, 
        2130904127, 
        2130904138, 
        2130904159, 
        2130904455, 
    };
    /**
     * A one-element copy of arrayG1's first entry. The two initializers create separate array
     * objects, so writing to one leaves the other unchanged.
     */
    public static int[] arrayK1 = {
        2130903151, 
    };
    public static int[] arrayM1 = {
        2130903127, 
        2130903866, 
        2130903868, 
        2130903869, 
        2130903870, 
    };
    public static int[] arrayS1 = {
        2130903671, 
        2130903844, 
    };
    public static int[] arrayT1 = {
        16843017, 
        16843264, 
        2130903630, 
    };
    public static int[] arrayX1 = {
        2130903866, 
        2130903868, 
        2130903869, 
        2130903870, 
        2130904036, 
        2130904038, 
        2130904039, 
        2130904041, 
        2130904043, 
    };
    public static int[] arrayY1 = {
        2130903695, 
        2130903702, 
        2130904437, 
        2130904439, 
        2130904440, 
    };
    public static int[] arraye2 = {
        2130903374, 
        2130903375, 
        2130903390, 
        2130903700, 
        2130903704, 
    };
    public static int[] arrayf2 = {
        2130903118, 
        2130903119, 
        2130903120, 
        2130903121, 
        2130903127, 
    };
    public static int[] arrayg2 = {
        2130903871, 
        2130903872, 
        2130903873, 
        2130903874, 
        2130903875, 
        2130903876, 
    };
    public static int[] arrayh2 = {
        16843296, 
        16843916, 
        2130903488, 
        2130904166, 
        2130904167, 
        2130904168, 
        2130904169, 
    };
    /**
     * 24 entries. The four consecutive low-band values 16843191 to 16843194 also open arrayj3.
     */
    public static int[] arrayp2 = {
        16842964, 
        16843014, 
        16843191, 
        16843192, 
        16843193, 
        16843194, 
        16843237, 
        2130903127, 
        2130903128, 
        2130903417, 
        2130903496, 
        2130903677, 
        2130903679, 
        2130903681, 
        2130903682, 
        2130903684, 
        2130903685, 
        2130904031, 
        2130904101, 
        2130904127, 
        2130904138, 
        2130904219, 
        2130904221, 
        2130904406, 
    };
    /**
     * arrayN2 and arrayU2 both start with 16842766 and 16843027 and both contain 2130903707,
     * 2130904127 and 2130904138. They differ in the first high-band entry.
     */
    public static int[] arrayN2 = {
        16842766, 
        16843027, 
        2130903200, 
        2130903707, 
        2130904127, 
        2130904138, 
    };
    /**
     * Eight entries: arrayN2's pattern with 2130903231 in place of 2130903200, plus 2130904124 and
     * 2130904172, which also end arrayo1.
     */
    public static int[] arrayU2 = {
        16842766, 
        16843027, 
        2130903231, 
        2130903707, 
        2130904124, 
        2130904127, 
        2130904138, 
        2130904172, 
    };
    public static int[] arrayZ2 = {
        16843277, 
        2130903127, 
        2130903445, 
        2130903446, 
        2130903447, 
        2130903448, 
        2130904020, 
        2130904086, 
        2130904493, 
        2130904494, 
        2130904495, 
    };
    /**
     * Ten entries, opening with the same four low-band values found in arrayp2.
     */
    public static int[] arrayj3 = {
        16843191, 
        16843192, 
        16843193, 
        16843194, 
        2130903715, 
        2130903729, 
        2130903730, 
        2130903737, 
        2130903738, 
        2130903743, 
    };
    public static int[] arrayu3 = {
        16843237, 
        2130903208, 
        2130903233, 
        2130903235, 
        2130903236, 
        2130903237, 
        2130903238, 
        2130904101, 
        2130904127, 
        2130904138, 
        2130904203, 
        2130904219, 
        2130904221, 
    };
    /**
     * Eleven entries. Its sixth and last values also make up the whole of arrayW3, and the last
     * one alone is arrayl6.
     */
    public static int[] arrayF3 = {
        16843015, 
        2130903192, 
        2130903195, 
        2130903197, 
        2130903198, 
        2130903203, 
        2130903224, 
        2130903240, 
        2130903518, 
        2130903525, 
        2130904458, 
    };
    public static int[] arrayQ3 = {
        2130904204, 
        2130904205, 
    };
    public static int[] arrayR3 = {
        2130903462, 
        2130903464, 
        2130903465, 
        2130903467, 
        2130903758, 
    };
    public static int[] arrayW3 = {
        2130903203, 
        2130904458, 
    };
    /**
     * Exactly the pair 2130904127 and 2130904138, which also appears together in many longer
     * arrays, such as arrayX, arrayz0 and arrayR6.
     */
    public static int[] arrayZ3 = {
        2130904127, 
        2130904138, 
    };
    public static int[] arrayc4 = {
        2130903444, 
        2130904212, 
    };
    public static int[] arrayf4 = {
        2130904365, 
        2130904366, 
        2130904367, 
        2130904368, 
        2130904426, 
        2130904427, 
        2130904428, 
    };
    /**
     * Five entries, three low and two high.
     */
    public static int[] arrayn4 = {
        16843958, 
        16844144, 
        16844159, 
        2130903626, 
        2130903843, 
    };
    /**
     * Shares 16844159 and 2130903843 with arrayn4 but replaces its first two entries with
     * 16842804.
     */
    public static int[] arrayt4 = {
        16842804, 
        16844159, 
        2130903843, 
    };
    public static int[] arrayx4 = {
        2130903127, 
        2130903273, 
        2130903747, 
    };
    public static int[] arrayy4 = {
        2130903863, 
        2130903865, 
        2130904013, 
        2130904230, 
        2130904391, 
    };
    /**
     * Twelve entries. Its last value, 2130904127, is one of the most widely repeated values in the
     * class.
     */
    public static int[] arrayE4 = {
        16843093, 
        16843097, 
        16843173, 
        2130903530, 
        2130903531, 
        2130903532, 
        2130903533, 
        2130903534, 
        2130903537, 
        2130903551, 
        2130903867, 
        2130904127, 
    };
    /**
     * 24 entries, all in the high band, most packed between 2130903672 and 2130903755.
     */
    public static int[] arrayF4 = {
        2130903078, 
        2130903127, 
        2130903496, 
        2130903672, 
        2130903673, 
        2130903680, 
        2130903713, 
        2130903714, 
        2130903716, 
        2130903719, 
        2130903721, 
        2130903722, 
        2130903726, 
        2130903727, 
        2130903728, 
        2130903740, 
        2130903741, 
        2130903742, 
        2130903743, 
        2130903751, 
        2130903752, 
        2130903755, 
        2130903939, 
        2130903941, 
    };
    /**
     * Eighteen entries, all in the high band.
     */
    public static int[] arrayG4 = {
        2130903285, 
        2130903399, 
        2130903529, 
        2130903536, 
        2130903538, 
        2130903539, 
        2130903651, 
        2130903652, 
        2130903724, 
        2130903736, 
        2130903943, 
        2130904036, 
        2130904041, 
        2130904043, 
        2130904114, 
        2130904127, 
        2130904138, 
        2130904227, 
    };
    /**
     * 38 entries, four of them in the low band. It contains consecutive runs such as 2130903728 to
     * 2130903735 and 2130904223 to 2130904226.
     */
    public static int[] arrayH4 = {
        16842931, 
        16842964, 
        16842973, 
        16843039, 
        2130903170, 
        2130903464, 
        2130903465, 
        2130903486, 
        2130903496, 
        2130903511, 
        2130903651, 
        2130903714, 
        2130903717, 
        2130903720, 
        2130903721, 
        2130903722, 
        2130903723, 
        2130903728, 
        2130903729, 
        2130903730, 
        2130903731, 
        2130903732, 
        2130903733, 
        2130903734, 
        2130903735, 
        2130903739, 
        2130903741, 
        2130903743, 
        2130903744, 
        2130903941, 
        2130904127, 
        2130904138, 
        2130904198, 
        2130904223, 
        2130904224, 
        2130904225, 
        2130904226, 
        2130904415, 
    };
    /**
     * A single-entry array. The value 2130903902 is also the middle entry of arrayy1.
     */
    public static int[] arrayI4 = {
        2130903902, 
    };
    public static int[] arrayK4 = {
        2130903948, 
        2130904460, 
    };
    public static int[] arrayL4 = {
        2130903708, 
    };
    /**
     * Its only value, 2130903159, is the one number missing from arrayY's run between 2130903153
     * and 2130903163.
     */
    public static int[] arrayM4 = {
        2130903159, 
    };
    /**
     * Seventeen entries, four of them in the low band. Among its high entries are 2130903839 and
     * 2130903840, which also appear in arraya.
     */
    public static int[] arrayO4 = {
        16842804, 
        16843039, 
        16843087, 
        16843088, 
        2130903127, 
        2130903450, 
        2130903452, 
        2130903496, 
        2130903629, 
        2130903660, 
        2130903839, 
        2130903840, 
        2130904013, 
        2130904219, 
        2130904221, 
        2130904336, 
        2130904389, 
    };
    /**
     * 29 entries: seven from the low band, then 22 from the high band.
     */
    public static int[] arrayP4 = {
        16842804, 
        16842970, 
        16843039, 
        16843087, 
        16843088, 
        16843296, 
        16843364, 
        2130903091, 
        2130903092, 
        2130903107, 
        2130903115, 
        2130903127, 
        2130903275, 
        2130903364, 
        2130903451, 
        2130903635, 
        2130903651, 
        2130903660, 
        2130903686, 
        2130903759, 
        2130904082, 
        2130904083, 
        2130904115, 
        2130904116, 
        2130904117, 
        2130904228, 
        2130904238, 
        2130904457, 
        2130904469, 
    };
    /**
     * Ten entries covering 2130903412 to 2130903422 with 2130903417 left out. That missing value
     * appears in arrayp2.
     */
    public static int[] arrayQ4 = {
        2130903412, 
        2130903413, 
        2130903414, 
        2130903415, 
        2130903416, 
        2130903418, 
        2130903419, 
        2130903420, 
        2130903421, 
        2130903422, 
    };
    /**
     * Eleven entries: a consecutive run of seven from 2130903400 to 2130903406, then four
     * scattered high values.
     */
    public static int[] arrayb5 = {
        2130903400, 
        2130903401, 
        2130903402, 
        2130903403, 
        2130903404, 
        2130903405, 
        2130903406, 
        2130904127, 
        2130904138, 
        2130904219, 
        2130904221, 
    };
    /**
     * Eight entries. The first five match arrayY's, followed by 2130903411, 2130904127 and
     * 2130904138.
     */
    public static int[] arrayc5 = {
        16843039, 
        16843040, 
        16843840, 
        2130903127, 
        2130903153, 
        2130903411, 
        2130904127, 
        2130904138, 
    };
    /**
     * 41 entries, six from the low band. Most of the high entries form short consecutive runs
     * between 2130904362 and 2130904440.
     */
    public static int[] arrayi5 = {
        16842766, 
        16842788, 
        16842948, 
        16843078, 
        16843486, 
        16843487, 
        2130903225, 
        2130903648, 
        2130903649, 
        2130903750, 
        2130903753, 
        2130903949, 
        2130904362, 
        2130904363, 
        2130904364, 
        2130904369, 
        2130904370, 
        2130904371, 
        2130904375, 
        2130904376, 
        2130904377, 
        2130904378, 
        2130904379, 
        2130904383, 
        2130904384, 
        2130904385, 
        2130904386, 
        2130904421, 
        2130904422, 
        2130904423, 
        2130904425, 
        2130904429, 
        2130904430, 
        2130904431, 
        2130904432, 
        2130904433, 
        2130904434, 
        2130904435, 
        2130904436, 
        2130904438, 
        2130904440, 
    };
    /**
     * Three consecutive values, 2130904175 to 2130904177.
     */
    public static int[] arrayX5 = {
        2130904175, 
        2130904176, 
        2130904177, 
    };
    public static int[] arrayY5 = {
        16843039, 
        2130903076, 
        2130903096, 
        2130903122, 
        2130903127, 
        2130903128, 
        2130903496, 
        2130903928, 
        2130904127, 
        2130904138, 
    };
    public static int[] arrayj6 = {
        2130904482, 
    };
    public static int[] arrayl6 = {
        2130904458, 
    };
    /**
     * Three entries, all in the low band. 16842754 is the smallest value in any array here.
     */
    public static int[] arraym6 = {
        16842754, 
        16842994, 
        16843087, 
    };
    /**
     * 27 entries spanning 2130904243 to 2130904271, with 2130904265 and 2130904268 left out.
     */
    public static int[] arrayn6 = {
        2130904243, 
        2130904244, 
        2130904245, 
        2130904246, 
        2130904247, 
        2130904248, 
        2130904249, 
        2130904250, 
        2130904251, 
        2130904252, 
        2130904253, 
        2130904254, 
        2130904255, 
        2130904256, 
        2130904257, 
        2130904258, 
        2130904259, 
        2130904260, 
        2130904261, 
        2130904262, 
        2130904263, 
        2130904264, 
        2130904266, 
        2130904267, 
        2130904269, 
        2130904270, 
        2130904271, 
    };
    public static int[] arrayP6 = {
        2130904344, 
    };
    /**
     * The largest array, with 75 entries: seven from the low band and 68 from the high. The high
     * entries mostly form consecutive runs, such as the eleven values from 2130903175 to
     * 2130903185.
     */
    public static int[] arrayR6 = {
        16842766, 
        16842906, 
        16843039, 
        16843071, 
        16843088, 
        16843095, 
        16843098, 
        2130903175, 
        2130903176, 
        2130903177, 
        2130903178, 
        2130903179, 
        2130903180, 
        2130903181, 
        2130903182, 
        2130903183, 
        2130903184, 
        2130903185, 
        2130903423, 
        2130903424, 
        2130903425, 
        2130903426, 
        2130903427, 
        2130903428, 
        2130903431, 
        2130903432, 
        2130903503, 
        2130903504, 
        2130903505, 
        2130903506, 
        2130903507, 
        2130903508, 
        2130903509, 
        2130903510, 
        2130903519, 
        2130903520, 
        2130903521, 
        2130903522, 
        2130903523, 
        2130903524, 
        2130903526, 
        2130903527, 
        2130903535, 
        2130903654, 
        2130903655, 
        2130903656, 
        2130903657, 
        2130903663, 
        2130903664, 
        2130903665, 
        2130903666, 
        2130903667, 
        2130904047, 
        2130904048, 
        2130904049, 
        2130904050, 
        2130904051, 
        2130904060, 
        2130904061, 
        2130904062, 
        2130904069, 
        2130904070, 
        2130904071, 
        2130904127, 
        2130904138, 
        2130904191, 
        2130904192, 
        2130904193, 
        2130904194, 
        2130904195, 
        2130904196, 
        2130904197, 
        2130904235, 
        2130904236, 
        2130904237, 
    };
    /**
     * Three entries. The first, 16842804, also opens arrayz0, arrayO4, arrayP4, arrayt4 and
     * arrayr8.
     */
    public static int[] arrayn8 = {
        16842804, 
        2130903515, 
        2130903516, 
    };
    /**
     * The last array: seven low-band entries followed by 2130903127 and 2130904158.
     */
    public static int[] arrayr8 = {
        16842804, 
        16842904, 
        16842965, 
        16842998, 
        16843071, 
        16843072, 
        16843087, 
        2130903127, 
        2130904158, 
    };
}
