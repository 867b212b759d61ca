package app.core;

/** The blng_sents_part section as DictionaryFetcher parses it; ConciseData hands it out as a BilingualSentenceList. */
public class BilingualSentences extends BilingualSentenceList {
}
