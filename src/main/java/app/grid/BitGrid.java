/*
 * Works in one of two layouts chosen by the constructor. Mode 0 is a rows-by-columns byte matrix
 * with get, set and a text dump. Mode 1 is an Object array that grow treats as a circular buffer,
 * with width as the head index. The fields are shared, so the cell methods need mode 0 and grow
 * needs mode 1, or the casts fail.
 */
package app.grid;

import kotlin.collections.ArraysKt;

public class BitGrid {
    public Object cells;
    public final int mode;
    public int height;
    public int width;

    public BitGrid(int cols, int rows) {
        this.mode = 0;
        // Cells are indexed [row][col] while the accessors take col first, and every cell starts
        // at 0.
        this.cells = new byte[rows][cols];
        this.width = cols;
        this.height = rows;

    }

    public BitGrid() {
        this.mode = 1;
        // Starts with 16 slots; width and height stay 0.
        this.cells = new Object[16];

    }

    // Doubles the backing array, moving the elements from the head index to the front.
    public void grow() {
        Object old = this.cells;
        int oldLength = ((Object[])old).length;
        // Example: 16 slots with head 5 move slots 5 to 15 into 0 to 10 and slots 0 to 4 into 11
        // to 15 of a 32-slot array, then head becomes 0 and height 16; grow assumes the old array
        // is full.
        Object[] grown = new Object[oldLength << 1];
        ArraysKt.copyInto(((Object[])old), grown, 0, this.width, ((Object[])old).length);
        old = this.cells;
        ArraysKt.copyInto(((Object[])old), grown, ((Object[])old).length - this.width, 0, this.width);
        this.cells = ((Object)grown);
        this.width = 0;
        this.height = oldLength;
    }

    public byte get(int col, int row) {
        return ((byte[][])this.cells)[row][col];
    }

    public void set(int col, int row, int cell) {
        ((byte[][])this.cells)[row][col] = ((byte)cell);
    }

    public void setFlag(int col, int row, boolean cell) {
        ((byte[][])this.cells)[row][col] = ((byte)(cell ? 1 : 0));
    }

    @Override
    public String toString() {
        if(this.mode == 0) {
            StringBuilder output = new StringBuilder((this.width * 2 * this.height + 2));
            int row;
            for(row = 0; row < this.height; ++row) {
                byte[] rowCells = ((byte[][])this.cells)[row];
                int col;
                for(col = 0; col < this.width; ++col) {
                    byte cell = rowCells[col];
                    // Each cell prints two characters: 0 and 1 as a space and the digit, any other
                    // value as two spaces, so a row of 1, 0, 7 prints " 1 0  ".
                    switch(cell) {
                        case 0: {
                            output.append(" 0");
                            break;
                        }
                        case 1: {
                            output.append(" 1");
                            break;
                        }
                        default: {
                            output.append("  ");
                        }
                    }

                }

                output.append('\n');
            }

            return output.toString();
        }

        // Mode 1 falls back to Object's default text.
        return super.toString();
    }
}
