/*
 * Gson model of a batch text-detection response. Each Response holds a flat list of
 * textAnnotations and a FullTextAnnotation tree of pages, blocks, paragraphs, words and symbols.
 * Most levels carry an optional Property, a BoundingPoly of vertices and a confidence. The getters
 * for responses, full text, paragraph boundingBox, word symbols and symbol text throw
 * UninitializedPropertyAccessException when Gson left the field null, while the other getters
 * return whatever was parsed, null included. The componentN methods let Kotlin callers destructure
 * blocks, paragraphs, words and symbols.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

public final class BatchResponse {
    @SerializedName("responses")
    public List<Response> responses;

    /**
     * Throws when the JSON had no "responses" key or a null value; an empty array gives an empty
     * list.
     */
    public final List<Response> getResponses()
    {
        if (this.responses == null) {
            Intrinsics.throwUninitializedPropertyAccessException("responses");
        }
        return this.responses;
    }

    public static final class Response {
        @SerializedName("fullTextAnnotation")
        private FullTextAnnotation fullTextAnnotation;
        @SerializedName("textAnnotations")
        private List<TextAnnotation> textAnnotations = new ArrayList<>();

        /**
         * Null when the response has no full-text annotation, so callers must check before walking
         * pages.
         */
        public final FullTextAnnotation getFullTextAnnotation() {
            return this.fullTextAnnotation;
        }

        public final List<TextAnnotation> getTextAnnotations() {
            return this.textAnnotations;
        }

        /**
         * Only locale has a getter here; description and boundingPoly are filled by Gson but not
         * exposed by this class.
         */
        public static final class TextAnnotation {
            @SerializedName("locale")
            private String locale;
            @SerializedName("description")
            private String description;
            @SerializedName("boundingPoly")
            private BoundingPoly boundingPoly;

            public final String getLocale() {
                return this.locale;
            }
        }

        public static final class FullTextAnnotation {
            @SerializedName("pages")
            private List<Page> pages;
            @SerializedName("text")
            public String text;
            /**
             * The language of the whole text (the API's own key, not a Cloud Vision one); may be
             * null.
             */
            @SerializedName("locale")
            private String locale;

            public final String getLocale() {
                return this.locale;
            }

            public final List<Page> getPages() {
                return this.pages;
            }

            /**
             * Throws instead of returning null when the "text" key was missing.
             */
            public final String getText() {
                if (this.text == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("text");
                }

                return this.text;
            }

            public static final class Page {
                @SerializedName("property")
                private Property property;
                @SerializedName("width")
                private int width;
                @SerializedName("height")
                private int height;
                @SerializedName("blocks")
                private List<Block> blocks;
                @SerializedName("confidence")
                private float confidence;

                /**
                 * May be null when a page has no "blocks" key.
                 */
                public final List<Block> getBlocks() {
                    return this.blocks;
                }

                public final int getHeight() {
                    return this.height;
                }

                public final int getWidth() {
                    return this.width;
                }

                public static final class Block {
                    @SerializedName("property")
                    private Property property;
                    @SerializedName("boundingBox")
                    private BoundingPoly boundingBox;
                    @SerializedName("paragraphs")
                    private List<Paragraph> paragraphs;
                    @SerializedName("blockType")
                    private String blockType;
                    @SerializedName("confidence")
                    private float confidence;

                    public final List<Paragraph> getParagraphs() {
                        return this.paragraphs;
                    }

                    /** Destructuring: (property, paragraphs). */
                    public final Property component1() {
                        return this.property;
                    }

                    public final List<Paragraph> component2() {
                        return this.paragraphs;
                    }

                    /**
                     * boundingBox is public, so direct field reads can see null, while
                     * getBoundingBox and component3 throw in that case.
                     */
                    public static final class Paragraph {
                        @SerializedName("property")
                        private Property property;
                        @SerializedName("boundingBox")
                        public BoundingPoly boundingBox;
                        @SerializedName("words")
                        private List<Word> words;
                        @SerializedName("confidence")
                        private float confidence;

                        public final BoundingPoly getBoundingBox() {
                            if (this.boundingBox == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("boundingBox");
                            }

                            return this.boundingBox;
                        }

                        public final List<Word> getWords() {
                            return this.words;
                        }

                        /** Destructuring: (property, words, boundingBox). */
                        public final Property component1() {
                            return this.property;
                        }

                        public final List<Word> component2() {
                            return this.words;
                        }

                        /**
                         * Goes through the checked getter, so destructuring a paragraph without a
                         * bounding box throws.
                         */
                        public final BoundingPoly component3() {
                            return getBoundingBox();
                        }

                        public static final class Word {
                            @SerializedName("property")
                            private Property property;
                            @SerializedName("boundingBox")
                            public BoundingPoly boundingBox;
                            @SerializedName("symbols")
                            public List<Symbol> symbols;
                            @SerializedName("confidence")
                            private float confidence;

                            /**
                             * Throws when a word came without "symbols"; an empty array gives an
                             * empty list.
                             */
                            public final List<Symbol> getSymbols() {
                                if (this.symbols == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("symbols");
                                }

                                return this.symbols;
                            }

                            /** Destructuring: (symbols). */
                            public final List<Symbol> component1() {
                                return getSymbols();
                            }

                            public static final class Symbol {
                                @SerializedName("property")
                                public Property property;
                                @SerializedName("boundingBox")
                                public BoundingPoly boundingBox;
                                @SerializedName("text")
                                public String text;
                                @SerializedName("confidence")
                                private float confidence;

                                public final String getText()
                                {
                                    // Checked like the full text: a symbol lacking "text" throws
                                    // rather than yielding null.
                                    if (this.text == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("text");
                                    }

                                    return this.text;
                                }

                                /** Destructuring: (text). */
                                public final String component1() {
                                    return getText();
                                }
                            }
                        }
                    }
                }

                public static final class Property {
                    @SerializedName("detectedLanguages")
                    public List<Object> detectedLanguages;
                    @SerializedName("detectedBreak")
                    public DetectedBreak detectedBreak;

                    public static final class DetectedBreak {
                        @SerializedName("type")
                        public String type;
                        /**
                         * Primitive boolean, so it reads false when the key is absent.
                         */
                        @SerializedName("isPrefix")
                        private boolean isPrefix;
                    }
                }
            }
        }

        public static final class BoundingPoly {
            @SerializedName("vertices")
            private List<Vertex> vertices;
            /**
             * Kept untyped and without a getter; only the pixel vertices are read through this
             * class.
             */
            @SerializedName("normalizedVertices")
            private List<Object> normalizedVertices;

            public final List<Vertex> getVertices() {
                return this.vertices;
            }

            public static final class Vertex {
                @SerializedName("x")
                private float x;
                @SerializedName("y")
                private float y;

                public final float getX() {
                    return this.x;
                }

                public final float getY() {
                    return this.y;
                }
            }
        }
    }
}
