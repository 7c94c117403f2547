/*
 * Groups string constants into nested interfaces, and each value is produced at initialization
 * time by passing a literal through StringDecoder.decode. Because decode is a method call, none of
 * these fields are compile-time constants. Reading one goes through its declaring interface and
 * initializes that interface alone. Each nested interface is initialized separately, the first
 * time one of its own fields is read. A runtime exception thrown by decode surfaces as an
 * ExceptionInInitializerError for the interface being initialized.
 */
package unnamed;

import static unnamed.StringDecoder.decode;

/**
 * Fields declared in an interface are implicitly public, static and final, so each key is fixed
 * once initialization finishes and cannot be reassigned.
 */
public interface LookupKeys {
    String primaryKey = decode("");
    String secondaryKey = decode("");
    String tertiaryKey = decode("");

    /**
     * Nested interfaces are implicitly static members, so reading KeysA.primaryKey does not
     * initialize KeysAInner, and the reverse also holds.
     */
    interface KeysA {
        String primaryKey = decode("");

        interface KeysAInner {
            String primaryKey = decode("");
            String secondaryKey = decode("");

        }
    }

    interface KeysB {
        String primaryKey = decode("");

        interface KeysBInner {
            String primaryKey = decode("");
            String secondaryKey = decode("");
            String tertiaryKey = decode("");
        }
    }

    interface KeysC {
        String primaryKey = decode("");

        interface KeysCInner {
            String primaryKey = decode("");
            String secondaryKey = decode("");
            String tertiaryKey = decode("");
        }

    }

    interface KeysD {
        String primaryKey = decode("");

        /**
         * KeysDInner's eight keys are set together when the first of them is read.
         */
        interface KeysDInner {
            String primaryKey = decode("");
            String secondaryKey = decode("");
            String tertiaryKey = decode("");
            String key4 = decode("");
            String key5 = decode("");
            String key6 = decode("");
            String key7 = decode("");
            String key8 = decode("");
        }
    }

    interface KeysE {
        String primaryKey = decode("");

        interface KeysEInner {
            String primaryKey = decode("");
        }
    }

    interface KeysF {
        String primaryKey = decode("");

        /**
         * KeysFInner holds the largest set of keys. All of its fields are decoded in one pass, in
         * declaration order, the first time any one of them is read.
         */
        interface KeysFInner {
            String primaryKey = decode("");
            String secondaryKey = decode("");
            String tertiaryKey = decode("");
            String key4 = decode("");
            String key5 = decode("");
            String key6 = decode("");
            String key7 = decode("");
            String key8 = decode("");
            String key9 = decode("");
            String key10 = decode("");
            String key11 = decode("");
            String key12 = decode("");
            String key13 = decode("");
            String key14 = decode("");
            String key15 = decode("");
            String key16 = decode("");
            String key17 = decode("");
            String key18 = decode("");
            String key19 = decode("");
            String key20 = decode("");
            String key21 = decode("");
            String key22 = decode("");
            String key23 = decode("");
            String key24 = decode("");
            String key25 = decode("");
            String key26 = decode("");
            String key27 = decode("");
            String key28 = decode("");
            String key29 = decode("");
            String key30 = decode("");
            String key31 = decode("");
            String key32 = decode("");
            String key33 = decode("");
            String key34 = decode("");
            String key35 = decode("");
            String key36 = decode("");
            String key37 = decode("");
            String key38 = decode("");
            String key39 = decode("");
            String key40 = decode("");
            String key41 = decode("");
            String key42 = decode("");
            String key43 = decode("");
            String key44 = decode("");
            String key45 = decode("");
            String key46 = decode("");
            String key47 = decode("");
            String key48 = decode("");
            String key49 = decode("");
            String key50 = decode("");
            String key51 = decode("");
            String key52 = decode("");
            String key53 = decode("");
            String key54 = decode("");
        }
    }

    interface KeysG {
        String primaryKey = decode("");

        interface KeysGInner {
            String primaryKey = decode("");
            String secondaryKey = decode("");
            String tertiaryKey = decode("");
            String key4 = decode("");
        }
    }

    /**
     * Field names repeat across interfaces, so each key must be referenced through its enclosing
     * interface, for example LookupKeys.KeysH.primaryKey rather than LookupKeys.primaryKey.
     */
    interface KeysH {
        String primaryKey = decode("");
        String secondaryKey = decode("");
        String tertiaryKey = decode("");
    }

}
