/*
 * Holds shared static adapter definitions for a fixed set of value types, each built from a
 * ValueAdapterSpec constructed with a distinct integer. Most specs are wrapped in a factory:
 * ClassFactory pairs a spec with one class, and PrimitiveFactory pairs it with a primitive class
 * and its boxed class. DateFactory takes a spec and an int, and FactoryBuilder takes only an int.
 * Six specs stay bare fields.
 */
package typeadapters;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Type adapters for basic types.
 */
public abstract class TypeAdapters {

	/**
	 * The specs wrapped with nullSafe() are those for Class, BitSet, AtomicInteger, AtomicBoolean,
	 * AtomicIntegerArray and Currency; all the others are passed as built.
	 */
	public static final ClassFactory classAdapter = new ClassFactory(Class.class, new ValueAdapterSpec(10).nullSafe(), 0);
	public static final ClassFactory bitSetAdapter = new ClassFactory(BitSet.class, new ValueAdapterSpec(20).nullSafe(), 0);
	/**
	 * A bare spec, separate from the spec instance given to booleanFactory.
	 */
	public static final ValueAdapterSpec booleanAdapter = new ValueAdapterSpec(22);
	/**
	 * Each PrimitiveFactory receives the primitive class, its boxed class and a single spec.
	 */
	public static final PrimitiveFactory booleanFactory = new PrimitiveFactory(boolean.class, Boolean.class, new ValueAdapterSpec(21));
	public static final PrimitiveFactory byteFactory = new PrimitiveFactory(byte.class, Byte.class, new ValueAdapterSpec(23));
	public static final PrimitiveFactory shortFactory = new PrimitiveFactory(short.class, Short.class, new ValueAdapterSpec(24));
	public static final PrimitiveFactory integerFactory = new PrimitiveFactory(int.class, Integer.class, new ValueAdapterSpec(25));
	public static final ClassFactory atomicIntegerAdapter = new ClassFactory(AtomicInteger.class, new ValueAdapterSpec(26).nullSafe(), 0);
	public static final ClassFactory atomicBooleanAdapter = new ClassFactory(AtomicBoolean.class, new ValueAdapterSpec(27).nullSafe(), 0);
	public static final ClassFactory atomicIntegerArrayAdapter = new ClassFactory(AtomicIntegerArray.class, new ValueAdapterSpec(0).nullSafe(), 0);
	public static final ValueAdapterSpec numberAdapter = new ValueAdapterSpec(1);
	public static final PrimitiveFactory characterFactory = new PrimitiveFactory(char.class, Character.class, new ValueAdapterSpec(4));
	public static final ValueAdapterSpec bigDecimalAdapter = new ValueAdapterSpec(6);
	public static final ValueAdapterSpec bigIntegerAdapter = new ValueAdapterSpec(7);
	public static final ValueAdapterSpec calendarAdapter = new ValueAdapterSpec(8);

	public static final ClassFactory stringAdapter1 = new ClassFactory(String.class, new ValueAdapterSpec(5), 0);
	public static final ClassFactory stringBuilderAdapter = new ClassFactory(StringBuilder.class, new ValueAdapterSpec(9), 0);
	public static final ClassFactory stringBufferAdapter = new ClassFactory(StringBuffer.class, new ValueAdapterSpec(11), 0);
	public static final ClassFactory urlAdapter = new ClassFactory(URL.class, new ValueAdapterSpec(12), 0);
	public static final ClassFactory uriAdapter = new ClassFactory(URI.class, new ValueAdapterSpec(13), 0);
	/**
	 * InetAddress and JsonElement are the only ClassFactory entries built with 1 as the last
	 * argument; every other one passes 0.
	 */
	public static final ClassFactory inetAddressAdapter = new ClassFactory(InetAddress.class, new ValueAdapterSpec(14), 1);
	public static final ClassFactory uuidAdapter = new ClassFactory(UUID.class, new ValueAdapterSpec(15), 0);
	public static final ClassFactory currencyAdapter = new ClassFactory(Currency.class, new ValueAdapterSpec(16).nullSafe(), 0);
	/**
	 * Unlike ClassFactory, DateFactory is given no class, only a spec and the int 2.
	 */
	public static final DateFactory calendarFactory = new DateFactory(new ValueAdapterSpec(17), 2);

	public static final ClassFactory localeAdapter = new ClassFactory(Locale.class, new ValueAdapterSpec(18), 0);
	/**
	 * Kept as its own field, so jsonElementAdapter below is built with this same instance rather
	 * than a new spec.
	 */
	public static final ValueAdapterSpec jsonElementSpec = new ValueAdapterSpec(19);
	/**
	 * JsonElement here is the Gson tree type.
	 */
	public static final ClassFactory jsonElementAdapter = new ClassFactory(com.google.gson.JsonElement.class, jsonElementSpec, 1);
	/**
	 * The only factory built from a bare int, with no spec.
	 */
	public static final FactoryBuilder jsonAdapterFactory = new FactoryBuilder(2);
}
