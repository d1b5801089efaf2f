package com.jalraro.command;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.jalraro.cipher.setup;
import com.jalraro.data.ByteData;
import com.jalraro.reflect.MethodCache;
import com.pelvinex.vac.tc.jalraro.Exception.VacTcSdkException;

import java.lang.reflect.Method;
import java.util.Map;

public class EmvTagValue extends ConstructedTag implements Comparable {
    private static int rotateIndex = 1;
    private static int lastRotation;
    private static int keySeed = 979490214;
    private static int rotation = 1;
    private static int rotateBase;
    private final ByteData primary;
    private final ByteData secondary;
    private final ByteData kernelId;
    private final ByteData lookup;
    private final ByteData authData;
    private final ByteData sdkData;
    private final int rank;

    public EmvTagValue(Map<Integer, CommandNode> tagMap, int rank) {
        super(ConfigKeys.lookup(-16777210), tagMap);
        this.primary = tagMap.get(Integer.valueOf(79)).getValue();
        CommandNode sessionNode = tagMap.get(Integer.valueOf(135));
        if (sessionNode != null) {
            ByteData built = tagMap.get(Integer.valueOf(135)).getValue();
            Object[] sessionArgs = {built, 0};
            int seed1 = VacTcSdkException.opaqueInt();
            int seed2 = VacTcSdkException.opaqueInt();
            int seed3 = VacTcSdkException.opaqueInt();
            // Only the low nibble is kept; an empty one is filled with 0xF
            if ((((Byte) ByteData.dispatch(seed1, 1550838629, VacTcSdkException.opaqueInt(), -1550838626, seed2,
                    sessionArgs, seed3)).byteValue() & 0xf) == 0) {
                Object[] patchArgs = {built, 0};
                int seed4 = VacTcSdkException.opaqueInt();
                int seed5 = VacTcSdkException.opaqueInt();
                int seed6 = VacTcSdkException.opaqueInt();
                built = ByteData.fromByte((byte) ((byte) (((Byte) ByteData.dispatch(seed4, 1550838629,
                        VacTcSdkException.opaqueInt(), -1550838626, seed5, patchArgs, seed6)).byteValue() & 0xf0) | 0xf));
            }
            this.secondary = built;
        } else {
            this.secondary = ByteData.fromHex("0F");
        }
        ByteData created;
        if (tagMap.get(Integer.valueOf(40746)) != null) {
            created = tagMap.get(Integer.valueOf(40746)).getValue();
            if (created.length() == 2 || created.length() > 8) {
                float length = PointF.length(0.0F, 0.0F);
                int shift = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1;
                int offset = TextUtils.indexOf("", "") + 177;
                int size = 2 - (ViewConfiguration.getTapTimeout() >> 16);
                Object[] result = new Object[1];
                decryptChars(false, shift, offset, "\u0001\uffff", size, result);
                created = ByteData.fromHex(((String) result[0]).intern());
            }
        } else {
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            int shift = -(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
            int offset = ExpandableListView.getPackedPositionGroup(0L) + 177;
            int size = 2 - TextUtils.indexOf("", "", 0, 0);
            Object[] result = new Object[1];
            decryptChars(false, shift, offset, "\u0001\uffff", size, result);
            created = ByteData.fromHex(((String) result[0]).intern());
        }
        this.kernelId = created;
        CommandNode node = tagMap.get(Integer.valueOf(80));
        if (node != null) {
            created = tagMap.get(Integer.valueOf(80)).getValue();
        } else {
            created = null;
        }
        this.lookup = created;
        node = tagMap.get(Integer.valueOf(40814));
        if (node != null) {
            created = tagMap.get(Integer.valueOf(40814)).getValue();
        } else {
            created = null;
        }
        this.authData = created;
        node = tagMap.get(Integer.valueOf(40714));
        if (node != null) {
            created = tagMap.get(Integer.valueOf(40714)).getValue();
        } else {
            created = null;
        }
        this.sdkData = created;
        this.rank = rank;
    }

    // Decodes an obfuscated string and stores the result in output[0]
    private static void decryptChars(boolean gremlins, int offset, int d, String string, int size, Object[] output) {
        try {
            char[] ca;
            if (string != null) {
                int counter = rotateBase + 111;
                rotateIndex = counter % 128;
                if (counter % 2 == 0) {
                    string.toCharArray();
                    throw null;
                }
                ca = string.toCharArray();
            } else {
                ca = null;
            }
            setup ar = new setup();
            char[] ca2 = new char[size];
            ar.first = 0;
            Throwable failure;
            outer:
            while (true) {
                int index = ar.first;
                if (index >= size) {
                    if (offset > 0) {
                        rotateIndex = (rotateBase + 113) % 128;
                        ar.shift = offset;
                        char[] a2 = new char[size];
                        System.arraycopy(ca2, 0, a2, 0, size);
                        int tailShift = ar.shift;
                        System.arraycopy(a2, 0, ca2, size - tailShift, tailShift);
                        int headShift = ar.shift;
                        System.arraycopy(a2, headShift, ca2, 0, size - headShift);
                        rotateIndex = (rotateBase + 105) % 128;
                    }
                    if (gremlins) {
                        char[] a3 = new char[size];
                        ar.first = 0;
                        while (true) {
                            int position = ar.first;
                            if (position >= size) {
                                rotateIndex = (rotateBase + 3) % 128;
                                ca2 = a3;
                                break;
                            }
                            a3[position] = ca2[size - position - 1];
                            try {
                                Object[] args = new Object[2];
                                args[1] = ar;
                                args[0] = ar;
                                Object method = MethodCache.get(1862316733);
                                if (method == null) {
                                    method = MethodCache.resolve((char) ((ViewConfiguration.getScrollBarSize() >> 8)
                                            + 9900), 18 - MotionEvent.axisFromString(""),
                                            82150 + View.resolveSizeAndState(0, 0, 0), 2009576130, false, "u",
                                            new Class[]{Object.class, Object.class});
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break outer;
                            }
                        }
                    }
                    output[0] = new String(ca2);
                    return;
                }
                rotateBase = (rotateIndex + 55) % 128;
                char c = ca2[index] = (char) (d + (ar.current = ca[index]));
                int seed = keySeed;
                char decoded;
                try {
                    Object[] args = new Object[2];
                    args[1] = seed;
                    args[0] = (int) c;
                    Object method = MethodCache.get(1153817231);
                    if (method == null) {
                        char key = (char) Color.argb(0, 0, 0, 0);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        int nameLength = 20 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                        float minVolume = AudioTrack.getMinVolume();
                        int nameOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 47580;
                        Class[] types = new Class[2];
                        types[1] = types[0] = int.class;
                        method = MethodCache.resolve(key, nameLength, nameOffset, 1543690992, false, "y", types);
                    }
                    decoded = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break;
                }
                ca2[index] = decoded;
                try {
                    Object[] args = new Object[2];
                    args[1] = ar;
                    args[0] = ar;
                    Object method = MethodCache.get(1862316733);
                    if (method == null) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        method = MethodCache.resolve((char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)
                                + 9899), 19 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                82149 - ImageFormat.getBitsPerPixel(0), 2009576130, false, "u",
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) method).invoke(null, args);
                    continue;
                } catch (Throwable e) {
                    failure = e;
                }
                break;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public ByteData getKernelId() {
        int counter = rotation + 121;
        int next = counter % 128;
        lastRotation = next;
        if (counter % 2 != 0) {
            throw null;
        }
        ByteData value = kernelId;
        next += 61;
        rotation = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    public ByteData getPrimary() {
        int last = lastRotation;
        int counter = last + 27;
        rotation = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        ByteData value = primary;
        last += 63;
        rotation = last % 128;
        return value;
    }

    public int compareWith(EmvTagValue that) {
        Object[] ownArgs = {this.secondary, 0};
        int seed1 = VacTcSdkException.opaqueInt();
        int seed2 = VacTcSdkException.opaqueInt();
        int seed3 = VacTcSdkException.opaqueInt();
        ByteData build;
        if ((((Byte) ByteData.dispatch(seed1, 1550838629, VacTcSdkException.opaqueInt(), -1550838626, seed2, ownArgs,
                seed3)).byteValue() & 0xf) == 0) {
            int counter = lastRotation + 59;
            rotation = counter % 128;
            int patched;
            if (counter % 2 == 0) {
                Object[] patchArgs = {this.secondary, 1};
                int seed4 = VacTcSdkException.opaqueInt();
                int seed5 = VacTcSdkException.opaqueInt();
                int seed6 = VacTcSdkException.opaqueInt();
                patched = (byte) (((Byte) ByteData.dispatch(seed4, 1550838629, VacTcSdkException.opaqueInt(),
                        -1550838626, seed5, patchArgs, seed6)).byteValue() & 0xb6b) | 0x4b;
            } else {
                Object[] patchArgs = {this.secondary, 0};
                int seed4 = VacTcSdkException.opaqueInt();
                int seed5 = VacTcSdkException.opaqueInt();
                int seed6 = VacTcSdkException.opaqueInt();
                patched = (byte) (((Byte) ByteData.dispatch(seed4, 1550838629, VacTcSdkException.opaqueInt(),
                        -1550838626, seed5, patchArgs, seed6)).byteValue() & 0xf0) | 0xf;
            }
            build = ByteData.fromByte((byte) patched);
        } else {
            build = this.secondary;
        }
        Object[] otherArgs = {that.secondary, 0};
        int seed7 = VacTcSdkException.opaqueInt();
        int seed8 = VacTcSdkException.opaqueInt();
        int seed9 = VacTcSdkException.opaqueInt();
        ByteData build2;
        if ((((Byte) ByteData.dispatch(seed7, 1550838629, VacTcSdkException.opaqueInt(), -1550838626, seed8,
                otherArgs, seed9)).byteValue() & 0xf) == 0) {
            Object[] patchArgs = {that.secondary, 0};
            int seed10 = VacTcSdkException.opaqueInt();
            int seed11 = VacTcSdkException.opaqueInt();
            int seed12 = VacTcSdkException.opaqueInt();
            build2 = ByteData.fromByte((byte) ((byte) (((Byte) ByteData.dispatch(seed10, 1550838629,
                    VacTcSdkException.opaqueInt(), -1550838626, seed11, patchArgs, seed12)).byteValue() & 0xf0) | 0xf));
        } else {
            build2 = that.secondary;
        }
        Object[] ownNibbleArgs = {build, 0};
        int seed13 = VacTcSdkException.opaqueInt();
        int seed14 = VacTcSdkException.opaqueInt();
        int seed15 = VacTcSdkException.opaqueInt();
        int ownNibble = ((Byte) ByteData.dispatch(seed13, 1550838629, VacTcSdkException.opaqueInt(), -1550838626,
                seed14, ownNibbleArgs, seed15)).byteValue() & 0xf;
        Object[] otherNibbleArgs = {build2, 0};
        int seed16 = VacTcSdkException.opaqueInt();
        int seed17 = VacTcSdkException.opaqueInt();
        int seed18 = VacTcSdkException.opaqueInt();
        int comparison = Integer.compare(ownNibble,
                ((Byte) ByteData.dispatch(seed16, 1550838629, VacTcSdkException.opaqueInt(), -1550838626, seed17,
                        otherNibbleArgs, seed18)).byteValue() & 0xf);
        if (comparison != 0) {
            lastRotation = (rotation + 11) % 128;
            return comparison;
        }
        return Integer.compare(this.rank, that.rank);
    }

    public int getRank() {
        int counter = rotation + 41;
        lastRotation = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return this.rank;
    }

    @Override
    public int compareTo(Object o) {
        rotation = (lastRotation + 33) % 128;
        int compareWith = compareWith((EmvTagValue) o);
        int counter = lastRotation + 115;
        rotation = counter % 128;
        if (counter % 2 == 0) {
            int i = 3 / 0;
        }
        return compareWith;
    }

    @Override
    public boolean equals(Object o) {
        int counter = lastRotation + 97;
        rotation = counter % 128;
        if (counter % 2 == 0) {
            int i = 77 / 0;
            if (this == o) {
                return true;
            }
        } else if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            EmvTagValue emvTag = (EmvTagValue) o;
            if (this.primary.equals(emvTag.primary)) {
                lastRotation = (rotation + 73) % 128;
                if (this.secondary.equals(emvTag.secondary)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int counter = rotation + 83;
        lastRotation = counter % 128;
        int result = counter % 2 != 0 ? (this.primary.hashCode() << 110) / this.secondary.hashCode()
                : (this.primary.hashCode() * 31) + this.secondary.hashCode();
        lastRotation = (rotation + 19) % 128;
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
