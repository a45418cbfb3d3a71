/*
 * Connects Kotlin values to the native library's calling convention. Scalars lift and lower
 * directly; compound values are sized with allocationSize, written into a big-endian view of a
 * freshly allocated RustBuffer, and later read back from one. lowerIntoRustBuffer and
 * liftFromRustBuffer own that buffer: the first frees it only when writing fails, the second
 * always frees it after reading.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Moves a Kotlin value across the FFI: lift/lower for top-level values, read/write for values
 * nested in a RustBuffer (big-endian).
 */
public interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType

    fun lower(value: KotlinType): FfiType

    fun read(buf: ByteBuffer): KotlinType

    /**
     * lowerIntoRustBuffer allocates exactly this many bytes, so it must cover everything write
     * emits; an underestimate makes write run out of room and throw.
     */
    fun allocationSize(value: KotlinType): ULong

    fun write(value: KotlinType, buf: ByteBuffer)

    fun lowerIntoRustBuffer(value: KotlinType): RustBuffer.ByValue {
        val rbuf = RustBuffer.alloc(allocationSize(value))
        try {
            // The ByteBuffer views the native memory, so write fills the RustBuffer in place.
            val bbuf = rbuf.data!!.getByteBuffer(0, rbuf.capacity).also {
                it.order(ByteOrder.BIG_ENDIAN)
            }
            write(value, bbuf)
            // len records the bytes actually written, which may be fewer than the capacity.
            rbuf.writeField("len", bbuf.position().toLong())
            return rbuf
        } catch (e: Throwable) {
            // A buffer that failed to fill never reaches native code, so it is freed here before
            // the error propagates.
            RustBuffer.free(rbuf)
            throw e
        }
    }

    fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): KotlinType {
        val byteBuf = rbuf.asByteBuffer()!!
        try {
            val item = read(byteBuf)
            // Unread bytes mean read and the native writer disagree on layout, so the value is
            // rejected; the finally still frees the buffer.
            if (byteBuf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            RustBuffer.free(rbuf)
        }
    }
}

public interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer.ByValue> {
    /**
     * Types carried in a RustBuffer reuse their nested read and write for top-level lift and
     * lower.
     */
    override fun lift(value: RustBuffer.ByValue) = liftFromRustBuffer(value)
    override fun lower(value: KotlinType) = lowerIntoRustBuffer(value)
}

public object FfiConverterBoolean : FfiConverter<Boolean, Byte> {
    /**
     * Any nonzero byte lifts to true, while lower emits only 1 or 0.
     */
    override fun lift(value: Byte): Boolean = value.toInt() != 0

    override fun read(buf: ByteBuffer): Boolean = lift(buf.get())

    override fun lower(value: Boolean): Byte = if (value) 1.toByte() else 0.toByte()

    override fun allocationSize(value: Boolean) = 1UL

    override fun write(value: Boolean, buf: ByteBuffer) {
        buf.put(lower(value))
    }
}

public object FfiConverterUByte : FfiConverter<UByte, Byte> {
    /**
     * The bit pattern is kept: UByte 200 lowers to Byte -56 and lifts back to 200.
     */
    override fun lift(value: Byte): UByte = value.toUByte()

    override fun read(buf: ByteBuffer): UByte = lift(buf.get())

    override fun lower(value: UByte): Byte = value.toByte()

    override fun allocationSize(value: UByte) = 1UL

    override fun write(value: UByte, buf: ByteBuffer) {
        buf.put(value.toByte())
    }
}

public object FfiConverterUShort : FfiConverter<UShort, Short> {
    override fun lift(value: Short): UShort = value.toUShort()

    override fun read(buf: ByteBuffer): UShort = lift(buf.getShort())

    override fun lower(value: UShort): Short = value.toShort()

    override fun allocationSize(value: UShort) = 2UL

    override fun write(value: UShort, buf: ByteBuffer) {
        buf.putShort(value.toShort())
    }
}

public object FfiConverterUInt : FfiConverter<UInt, Int> {
    override fun lift(value: Int): UInt = value.toUInt()

    override fun read(buf: ByteBuffer): UInt = lift(buf.getInt())

    override fun lower(value: UInt): Int = value.toInt()

    override fun allocationSize(value: UInt) = 4UL

    override fun write(value: UInt, buf: ByteBuffer) {
        buf.putInt(value.toInt())
    }
}

public object FfiConverterULong : FfiConverter<ULong, Long> {
    /**
     * Values above Long.MAX_VALUE cross as negative Longs; 2^63 lowers to Long.MIN_VALUE and lifts
     * back unchanged.
     */
    override fun lift(value: Long): ULong = value.toULong()

    override fun read(buf: ByteBuffer): ULong = lift(buf.getLong())

    override fun lower(value: ULong): Long = value.toLong()

    override fun allocationSize(value: ULong) = 8UL

    override fun write(value: ULong, buf: ByteBuffer) {
        buf.putLong(value.toLong())
    }
}

public object FfiConverterDouble : FfiConverter<Double, Double> {
    override fun lift(value: Double): Double = value

    override fun read(buf: ByteBuffer): Double = buf.getDouble()

    override fun lower(value: Double): Double = value

    override fun allocationSize(value: Double) = 8UL

    override fun write(value: Double, buf: ByteBuffer) {
        buf.putDouble(value)
    }
}

/**
 * A top-level String is the raw UTF-8 bytes of the buffer; a nested one is an i32 length then
 * the bytes.
 */
public object FfiConverterString : FfiConverter<String, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue): String {
        try {
            // The byte count comes from len, and the buffer is freed in finally even if the copy
            // or decoding throws.
            val byteArr = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(byteArr)
            return byteArr.toString(Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }

    override fun read(buf: ByteBuffer): String {
        // The prefix counts UTF-8 bytes, not characters, and read consumes exactly that many.
        val len = buf.getInt()
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return byteArr.toString(Charsets.UTF_8)
    }

    override fun lower(value: String): RustBuffer.ByValue {
        val bytes = value.toByteArray(Charsets.UTF_8)
        val rbuf = RustBuffer.alloc(bytes.size.toULong())
        rbuf.asByteBuffer()!!.put(bytes)
        return rbuf
    }

    override fun allocationSize(value: String): ULong {
        val sizeForLength = 4UL
        // Example: héllo has 5 characters but encodes to 6 bytes, so this returns 4 + 6 = 10.
        val sizeForString = value.toByteArray(Charsets.UTF_8).size.toULong()
        return sizeForLength + sizeForString
    }

    override fun write(value: String, buf: ByteBuffer) {
        val bytes = value.toByteArray(Charsets.UTF_8)
        buf.putInt(bytes.size)
        buf.put(bytes)
    }
}

/**
 * Because lift goes through liftFromRustBuffer and read, even a top-level byte array carries the
 * 4-byte length prefix, unlike a top-level String.
 */
public object FfiConverterByteArray : FfiConverterRustBuffer<ByteArray> {
    override fun read(buf: ByteBuffer): ByteArray {
        val len = buf.getInt()
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return byteArr
    }

    override fun allocationSize(value: ByteArray): ULong {
        return 4UL + value.size.toULong()
    }

    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}
