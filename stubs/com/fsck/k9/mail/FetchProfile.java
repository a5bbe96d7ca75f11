// Stand-in for the K-9 mail library's fetch profile: which parts of a message a Folder.fetch loads.
package com.fsck.k9.mail;

import java.util.ArrayList;

public class FetchProfile extends ArrayList<FetchProfile.Item> {

    public enum Item {
        /** The message's flags. */
        FLAGS,
        /** The headers, the size and the server's date. */
        ENVELOPE,
        /** The layout of the parts; their content comes with BODY or BODY_SANE. */
        STRUCTURE,
        /** The whole message, asked for messages under the account's download limit; loaded as BODY. */
        BODY_SANE,
        /** The whole message. */
        BODY
    }
}
