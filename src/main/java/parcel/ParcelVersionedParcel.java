/*
 * Implements VersionedParcel over an Android Parcel. Each field is written as a block: an int
 * size, the int field id, then the payload. setOutputField and closeField fill in that size
 * header, and readField skips from block to block using the sizes. createSubParcel opens a nested
 * reader or writer over a bounded window of the same Parcel and shares the method caches.
 * Primitives, strings, byte arrays and parcelables are read and written directly on the parcel.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.appcompat.widget.StringBuilders;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

import collection.ArrayMap2;

public final class ParcelVersionedParcel extends VersionedParcel {
    public int currentField;
    public int currentFieldId;
    public int currentPosition;
    public final int endPosition;
    public final SparseIntArray fieldOffsets;
    public final Parcel parcel;
    public final String prefix;
    public final int startPosition;

    public ParcelVersionedParcel(Parcel parcel) {
        // Covers the parcel from its current position up to its data size, with an empty prefix
        // and fresh caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap2<String, Method>(),
                new ArrayMap2<String, Method>(), new ArrayMap2<String, Class>());
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        // This class's class loader is used to resolve the Parcelable class being read.
        return this.parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }

    @Override
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public final void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public final void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public final void writeString(String str) {
        this.parcel.writeString(str);
    }

    @Override
    public final String readString() {
        return this.parcel.readString();
    }

    @Override
    public final void writeInt(int i) {
        this.parcel.writeInt(i);
    }

    @Override
    public final int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public final void writeBoolean(boolean z) {
        // Booleans travel as the ints 1 or 0, and any nonzero int reads back as true.
        this.parcel.writeInt(z ? 1 : 0);
    }

    @Override
    public final boolean readBoolean() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public final void writeByteArray(byte[] bytes) {
        // A length prefix of -1 encodes null and keeps it apart from an empty array, whose prefix
        // is 0. For example, {7, 8} writes 2 and then the array.
        if (bytes != null) {
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes);
        } else {
            this.parcel.writeInt(-1);
        }
    }

    @Override
    public final byte[] readByteArray() {
        int length = this.parcel.readInt();
        // A negative prefix, as written for null, returns null without reading further.
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    /**
     * start and end bound the region readField may scan, and each sub-parcel appends two spaces to
     * prefix.
     */
    public ParcelVersionedParcel(Parcel parcel, int start, int end, String prefix, ArrayMap2<String, Method> readCache, ArrayMap2<String, Method> writeCache, ArrayMap2<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.fieldOffsets = new SparseIntArray();
        // -1 means no output field is open and no field id has been read yet, so the first
        // closeField writes nothing.
        this.currentField = -1;
        this.currentFieldId = -1;
        this.parcel = parcel;
        this.startPosition = start;
        this.endPosition = end;
        this.currentPosition = start;
        this.prefix = prefix;
    }

    @Override
    public final boolean readField(int i) {
        // Field ids are compared as strings; the scan stops once the current one sorts after the requested id.
        while (this.currentPosition < this.endPosition) {
            int fieldId = this.currentFieldId;
            if (fieldId == i) {
                return true;
            }
            // For example, when seeking id 2 while at id 10 the scan continues, because "10" sorts
            // before "2".
            if (String.valueOf(fieldId).compareTo(String.valueOf(i)) > 0) {
                return false;
            }
            // Each block starts with its total size, counted from the size int, followed by its
            // id, so adding the size to currentPosition jumps to the next block.
            this.parcel.setDataPosition(this.currentPosition);
            int size = this.parcel.readInt();
            this.currentFieldId = this.parcel.readInt();
            this.currentPosition += size;
        }
        // When the end of the region is reached, the read succeeds only if the last id read
        // matches.
        return this.currentFieldId == i;
    }

    @Override
    public final void setOutputField(int i) {
        // Closes any previous field first, so its size header is filled in before a new block
        // starts.
        closeField();
        this.currentField = i;
        this.fieldOffsets.put(i, this.parcel.dataPosition());
        // Writes a placeholder size of 0 at the recorded offset, which closeField later
        // overwrites.
        writeInt(0);
        writeInt(i);
    }

    @Override
    public final void closeField() {
        int field = this.currentField;
        if (field >= 0) {
            int offset = this.fieldOffsets.get(field);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(offset);
            // The size spans from the size int to the current end. For example, offset 100 and
            // position 124 store 24. The position is then restored so writing continues after the
            // block.
            this.parcel.writeInt(dataPosition - offset);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public final VersionedParcel createSubParcel() {
        Parcel parcel = this.parcel;
        // The child starts at the parcel's current position and ends at currentPosition, the next
        // block boundary. If nothing has been read yet, currentPosition equals start and the child
        // keeps this parcel's end.
        int dataPosition = parcel.dataPosition();
        int position = this.currentPosition;
        return new ParcelVersionedParcel(parcel, dataPosition, position == this.startPosition ? this.endPosition : position, StringBuilders.appendAndBuild(new StringBuilder(), this.prefix, "  "), this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }
}
