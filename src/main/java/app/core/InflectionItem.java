package app.core;

/** The inflected forms of the word for one part of speech ("v." and "gone, went"): the same pos/tran pair. */
public class InflectionItem extends PosTranItem {
}
