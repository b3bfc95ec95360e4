/*
 * Stores a growable sequence of bits packed into an int array, bit i sitting in word i/32 at bit
 * i%32 counted from the low end. Bits are only ever added at the end through pushBit, which
 * pushBits and append call per bit after reserving room with ensureCapacity; size counts the bits
 * in use, while the array may hold more.
 */
package util.bits;

import java.util.Arrays;

/**
 * 可追加的位序列
 */
public final class BitVector
    implements Cloneable {

    public int[] bits;
    public int size = 0;

    public BitVector() {
        this.bits = new int[1];
    }

    public BitVector(int[] bits, int size) {
        this.bits = bits;
        this.size = size;
    }

    /**
     * No check against size, only the array bounds; for example pos 37 reads word 1, bit 5.
     */
    public boolean getBit(int pos) {
        return (bits[pos / 32] & (1 << (pos & 0x1F))) != 0;
    }

    public void pushBit(boolean val) {
        int end = size;
        this.ensureCapacity(this.size + 1);
        if (val)
            this.bits[end / 32] |= 1 << (end & 0x1F);
        this.size += 1;
    }

    /**
     * 追加另一个位序列的全部位
     */
    public void append(BitVector other) {
        // The other size is read before growing, so appending a vector to itself doubles it.
        int othsize = other.size;
        this.ensureCapacity(this.size + othsize);
        for (int i = 0; i < othsize; ++i)
            this.pushBit(other.getBit(i));
    }

    /**
     * Pushes the low len bits of val, highest first: val 5 with len 3 pushes set, clear, set; len
     * 0 pushes nothing.
     */
    public void pushBits(int val, int len) {
        if (len < 0 || len > 32)
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        this.ensureCapacity(this.size + len);
        len--;
        while (len >= 0) {
            this.pushBit(((val>>len) & 1) == 1);
            len--;
        }
    }

    public int getByteSize() {
        return (this.size + 7) / 8;
    }

    public final void ensureCapacity(int maxlen) {
        if (maxlen > (this.bits.length << 5)) {
            // Grows to just the words needed, for example maxlen 33 gives 2 words; the old words
            // are copied across.
            int[] newBits = new int[(maxlen + 31) / 32];
            System.arraycopy(this.bits, 0, newBits, 0, this.bits.length);
            this.bits = newBits;
        }
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(1 + size + size / 8);
        for (int i = 0; i < this.size; i++) {
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(this.getBit(i) ? 'X' : '.');
        }
        return result.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BitVector))
            return false;
        BitVector other = (BitVector) obj;
        return this.size == other.size && Arrays.equals(this.bits, other.bits);
    }

    @Override
    public int hashCode() {
        return 31 * this.size + Arrays.hashCode(this.bits);
    }

    @Override
    public Object clone() {
        return new BitVector(this.bits.clone(), this.size);
    }

}
