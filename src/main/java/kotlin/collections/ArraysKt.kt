/*
 * Adds contains, indexOf, lastIndexOf, asList, toHashSet, copyOfRange, fill, reverse, first,
 * single, sliceArray, lastIndex and indices to Kotlin arrays. Each body is a single call into
 * ArraysKt___ArraysKt or ArraysKt___ArraysJvmKt, with the receiver passed as the first argument.
 * The file-level JvmName places them all in one JVM class called ArraysKt, so Java code calls them
 * as static methods of that class.
 */
@file:kotlin.jvm.JvmName("ArraysKt")

package kotlin.collections

import kotlin.ranges.IntRange
import kotlin.sequences.Sequence

// Facade that forwards every call to the generated array helper classes.

public fun ByteArray.contains(element: Byte): Boolean = ArraysKt___ArraysKt.contains(this, element)

/**
 * Returns true when any element equals the argument; an empty array gives false.
 */
public fun CharArray.contains(element: Char): Boolean = ArraysKt___ArraysKt.contains(this, element)

public fun IntArray.contains(element: Int): Boolean = ArraysKt___ArraysKt.contains(this, element)

public fun LongArray.contains(element: Long): Boolean = ArraysKt___ArraysKt.contains(this, element)

public fun ShortArray.contains(element: Short): Boolean = ArraysKt___ArraysKt.contains(this, element)

/**
 * Gives the index of the first match, or -1 if there is none; for bytes 5, 7, 5, searching for 5
 * gives 0.
 */
public fun ByteArray.indexOf(element: Byte): Int = ArraysKt___ArraysKt.indexOf(this, element)

public fun IntArray.indexOf(element: Int): Int = ArraysKt___ArraysKt.indexOf(this, element)

public fun LongArray.indexOf(element: Long): Int = ArraysKt___ArraysKt.indexOf(this, element)

public fun ShortArray.indexOf(element: Short): Int = ArraysKt___ArraysKt.indexOf(this, element)

/**
 * Searches from the end, so the same bytes 5, 7, 5 give 2; this variant and the Long one are
 * inline, while the Int and Short ones are not.
 */
public inline fun ByteArray.lastIndexOf(element: Byte): Int = ArraysKt___ArraysKt.lastIndexOf(this, element)

public fun IntArray.lastIndexOf(element: Int): Int = ArraysKt___ArraysKt.lastIndexOf(this, element)

public inline fun LongArray.lastIndexOf(element: Long): Int = ArraysKt___ArraysKt.lastIndexOf(this, element)

public fun ShortArray.lastIndexOf(element: Short): Int = ArraysKt___ArraysKt.lastIndexOf(this, element)

/**
 * The returned list is backed by the array, so writes to the array show through it.
 */
public fun DoubleArray.asList(): List<Double> = ArraysKt___ArraysJvmKt.asList(this)

public fun IntArray.asList(): List<Int> = ArraysKt___ArraysJvmKt.asList(this)

public fun LongArray.asList(): List<Long> = ArraysKt___ArraysJvmKt.asList(this)

public fun <T> Array<out T>.asList(): List<T> = ArraysKt___ArraysJvmKt.asList(this)

public fun <T> Array<T>.asSequence(): Sequence<T> = ArraysKt___ArraysKt.asSequence(this)

/**
 * Duplicates collapse, so the elements a, b, a give a set of two.
 */
public fun <T> Array<out T>.toHashSet(): HashSet<T> = ArraysKt___ArraysKt.toHashSet(this)

/**
 * PublishedApi lets public inline code call this internal function. JvmName gives all four
 * variants the JVM name copyOfRange, which stays unique because their receiver types differ.
 * fromIndex is included and toIndex is excluded.
 */
@kotlin.PublishedApi()
@kotlin.SinceKotlin(version = "1.3")
@kotlin.jvm.JvmName(name = "copyOfRange")
internal fun ByteArray.copyOfRangeInline(fromIndex: Int, toIndex: Int): ByteArray =
    ArraysKt___ArraysJvmKt.copyOfRange(this, fromIndex, toIndex)

@kotlin.PublishedApi()
@kotlin.SinceKotlin(version = "1.3")
@kotlin.jvm.JvmName(name = "copyOfRange")
internal inline fun IntArray.copyOfRangeInline(fromIndex: Int, toIndex: Int): IntArray =
    ArraysKt___ArraysJvmKt.copyOfRange(this, fromIndex, toIndex)

@kotlin.PublishedApi()
@kotlin.SinceKotlin(version = "1.3")
@kotlin.jvm.JvmName(name = "copyOfRange")
internal inline fun LongArray.copyOfRangeInline(fromIndex: Int, toIndex: Int): LongArray =
    ArraysKt___ArraysJvmKt.copyOfRange(this, fromIndex, toIndex)

@kotlin.PublishedApi()
@kotlin.SinceKotlin(version = "1.3")
@kotlin.jvm.JvmName(name = "copyOfRange")
internal fun ShortArray.copyOfRangeInline(fromIndex: Int, toIndex: Int): ShortArray =
    ArraysKt___ArraysJvmKt.copyOfRange(this, fromIndex, toIndex)

public fun ByteArray.fill(element: Byte, fromIndex: Int, toIndex: Int): Unit {
    ArraysKt___ArraysJvmKt.fill(this, element, fromIndex, toIndex)
}

/**
 * Writes the element from fromIndex up to toIndex, with toIndex excluded; an IntArray of four
 * zeros filled with 9 from 1 to 3 becomes 0, 9, 9, 0.
 */
public fun IntArray.fill(element: Int, fromIndex: Int, toIndex: Int): Unit {
    ArraysKt___ArraysJvmKt.fill(this, element, fromIndex, toIndex)
}

public fun LongArray.fill(element: Long, fromIndex: Int, toIndex: Int): Unit {
    ArraysKt___ArraysJvmKt.fill(this, element, fromIndex, toIndex)
}

public fun ShortArray.fill(element: Short, fromIndex: Int, toIndex: Int): Unit {
    ArraysKt___ArraysJvmKt.fill(this, element, fromIndex, toIndex)
}

/**
 * Reverses the receiver in place and returns nothing.
 */
public fun ByteArray.reverse(): Unit {
    ArraysKt___ArraysKt.reverse(this)
}

public fun IntArray.reverse(): Unit {
    ArraysKt___ArraysKt.reverse(this)
}

public fun LongArray.reverse(): Unit {
    ArraysKt___ArraysKt.reverse(this)
}

public fun ShortArray.reverse(): Unit {
    ArraysKt___ArraysKt.reverse(this)
}

/**
 * Throws NoSuchElementException on an empty array.
 */
public fun <T> Array<out T>.first(): T = ArraysKt___ArraysKt.first(this)

/**
 * Needs exactly one element; an empty array, or one with two or more elements, throws.
 */
public fun CharArray.single(): Char = ArraysKt___ArraysKt.single(this)

/**
 * Picks the elements at the given indices in the collection's order, so indices 2, 0 on bytes 5,
 * 7, 9 give 9, 5.
 */
public fun ByteArray.sliceArray(indices: Collection<Int>): ByteArray = ArraysKt___ArraysKt.sliceArray(this, indices)

/**
 * Takes the range with both ends included; an empty range gives an empty array.
 */
public fun ByteArray.sliceArray(indices: IntRange): ByteArray = ArraysKt___ArraysKt.sliceArray(this, indices)

public fun IntArray.sliceArray(indices: Collection<Int>): IntArray = ArraysKt___ArraysKt.sliceArray(this, indices)

public fun IntArray.sliceArray(indices: IntRange): IntArray = ArraysKt___ArraysKt.sliceArray(this, indices)

public fun LongArray.sliceArray(indices: Collection<Int>): LongArray = ArraysKt___ArraysKt.sliceArray(this, indices)

public fun LongArray.sliceArray(indices: IntRange): LongArray = ArraysKt___ArraysKt.sliceArray(this, indices)

public fun ShortArray.sliceArray(indices: Collection<Int>): ShortArray = ArraysKt___ArraysKt.sliceArray(this, indices)

public fun ShortArray.sliceArray(indices: IntRange): ShortArray = ArraysKt___ArraysKt.sliceArray(this, indices)

/**
 * Equals size minus one, so an empty array gives -1.
 */
public val ByteArray.lastIndex: Int
    get() = ArraysKt___ArraysKt.getLastIndex(this)

public val ShortArray.lastIndex: Int
    get() = ArraysKt___ArraysKt.getLastIndex(this)

/**
 * Runs from 0 to lastIndex; on an empty array this is 0..-1, which iterates nothing.
 */
public val ByteArray.indices: IntRange
    get() = ArraysKt___ArraysKt.getIndices(this)

public val IntArray.indices: IntRange
    get() = ArraysKt___ArraysKt.getIndices(this)

public val LongArray.indices: IntRange
    get() = ArraysKt___ArraysKt.getIndices(this)

public val ShortArray.indices: IntRange
    get() = ArraysKt___ArraysKt.getIndices(this)

public val LongArray.lastIndex: Int
    get() = ArraysKt___ArraysKt.getLastIndex(this)

public val IntArray.lastIndex: Int
    get() = ArraysKt___ArraysKt.getLastIndex(this)
