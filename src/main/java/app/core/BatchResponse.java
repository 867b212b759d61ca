package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound by JSON key. The full text nests page, block, paragraph, word and symbol.
 */
public final class BatchResponse {
    @JsonField("responses")
    public List<Response> responses;

    /**
     * A null list is passed to throwUninitializedProperty, so callers treat "responses" as
     * required.
     */
    public final List<Response> getResponses()
    {
        List<Response> got = this.responses;
        if(got == null) {
            IntrinsicChecks.throwUninitializedProperty("responses");
        }
        return got;
    }

    public static final class Response {
        /**
         * May be null when the key is missing; its getter has no required check.
         */
        @JsonField("fullTextAnnotation")
        private FullTextAnnotation fullTextAnnotation;
        /**
         * Starts as an empty list, so a response without this key yields an empty list, not null.
         */
        @JsonField("textAnnotations")
        private List<TextAnnotation> textAnnotations = (List)(new ArrayList());

        public final FullTextAnnotation getFullTextAnnotation() {
            return this.fullTextAnnotation;
        }

        public final List<TextAnnotation> getTextAnnotations() {
            return this.textAnnotations;
        }

        public static final class TextAnnotation {
            /**
             * Only locale has a getter. Description and box are bound but not exposed here.
             */
            @JsonField("locale")
            private String locale;
            @JsonField("description")
            private String description;
            @JsonField("boundingPoly")
            private BoundingPoly boundingPoly;

            public final String getLocale() {
                return this.locale;
            }
        }

        public static final class FullTextAnnotation {
            /**
             * pages may be null when absent and, unlike text, is not checked.
             */
            @JsonField("pages")
            private List<Page> pages;
            @JsonField("text")
            public String text;
            /**
             * The language of the whole text (the API's own key, not a Cloud Vision one); may be
             * null.
             */
            @JsonField("locale")
            private String locale;

            public final String getLocale() {
                return this.locale;
            }

            public final List<Page> getPages() {
                return this.pages;
            }

            public final String getText() {
                String var10000 = this.text;
                if (var10000 == null) {
                    IntrinsicChecks.throwUninitializedProperty("text");
                }

                return var10000;
            }

            public static final class Page {
                @JsonField("property")
                private Property property;
                /**
                 * Width, height and confidence are primitives, so missing keys leave them at 0.
                 */
                @JsonField("width")
                private int width;
                @JsonField("height")
                private int height;
                @JsonField("blocks")
                private List<Block> blocks;
                @JsonField("confidence")
                private float confidence;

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
                    /**
                     * Property, box, type and confidence are bound, but only paragraphs is
                     * exposed.
                     */
                    @JsonField("property")
                    private Property property;
                    @JsonField("boundingBox")
                    private BoundingPoly boundingBox;
                    @JsonField("paragraphs")
                    private List<Paragraph> paragraphs;
                    @JsonField("blockType")
                    private String blockType;
                    @JsonField("confidence")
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

                    public static final class Paragraph {
                        @JsonField("property")
                        private Property property;
                        @JsonField("boundingBox")
                        public BoundingPoly boundingBox;
                        @JsonField("words")
                        private List<Word> words;
                        @JsonField("confidence")
                        private float confidence;

                        /**
                         * Same required-field check as getResponses, so callers may rely on every
                         * paragraph having a box.
                         */
                        public final BoundingPoly getBoundingBox() {
                            BoundingPoly var10000 = this.boundingBox;
                            if(var10000 == null) {
                                IntrinsicChecks.throwUninitializedProperty("boundingBox");
                            }

                            return var10000;
                        }

                        /**
                         * words has no such check and may be null.
                         */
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

                        public final BoundingPoly component3() {
                            return getBoundingBox();
                        }

                        public static final class Word {
                            @JsonField("property")
                            private Property property;
                            @JsonField("boundingBox")
                            public BoundingPoly boundingBox;
                            @JsonField("symbols")
                            public List<Symbol> symbols;
                            @JsonField("confidence")
                            private float confidence;

                            /**
                             * symbols is required, like the paragraph box.
                             */
                            public final List<Symbol> getSymbols() {
                                List<Symbol> var10000 = this.symbols;
                                if(var10000 == null) {
                                    IntrinsicChecks.throwUninitializedProperty("symbols");
                                }

                                return var10000;
                            }

                            /** Destructuring: (symbols). */
                            public final List<Symbol> component1() {
                                return getSymbols();
                            }

                            public static final class Symbol {
                                @JsonField("property")
                                public Property property;
                                @JsonField("boundingBox")
                                public BoundingPoly boundingBox;
                                @JsonField("text")
                                public String text;
                                @JsonField("confidence")
                                private float confidence;

                                /**
                                 * A symbol's text is required. Its break kind sits in
                                 * property.detectedBreak.
                                 */
                                public final String getText()
                                {
                                    String var10000 = this.text;
                                    if(var10000 == null) {
                                        IntrinsicChecks.throwUninitializedProperty("text");
                                    }

                                    return var10000;
                                }

                                /** Destructuring: (text). */
                                public final String component1() {
                                    return getText();
                                }
                            }
                        }
                    }
                }

                /**
                 * Shared by pages, blocks, paragraphs, words and symbols. Both fields may be null.
                 */
                public static final class Property {
                    @JsonField("detectedLanguages")
                    public List<Object> detectedLanguages;
                    @JsonField("detectedBreak")
                    public DetectedBreak detectedBreak;

                    public static final class DetectedBreak {
                        @JsonField("type")
                        public String type;
                        @JsonField("isPrefix")
                        private boolean isPrefix;
                    }
                }
            }
        }

        /**
         * Only vertices is exposed, and it may be null. normalizedVertices is bound but has no
         * getter.
         */
        public static final class BoundingPoly {
            @JsonField("vertices")
            private List<Vertex> vertices;
            @JsonField("normalizedVertices")
            private List<Object> normalizedVertices;

            public final List<Vertex> getVertices() {
                return this.vertices;
            }

            /**
             * Coordinates are floats and stay 0 when a key is missing.
             */
            public static final class Vertex {
                @JsonField("x")
                private float x;
                @JsonField("y")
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
