package app.core;

/** The basic_entries of a Collins entry; nothing reads its content. */
public class BasicEntries {
}
