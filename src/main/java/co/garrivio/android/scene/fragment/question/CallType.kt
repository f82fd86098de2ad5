/*
 * Defines six inquiry kinds, each with a fixed index from 1 to 6 and a string resource for its
 * title. RequestSide and InquireStep return the same title resource, so only their index tells
 * them apart.
 */
package co.garrivio.android.scene.fragment.question

import co.garrivio.android.R

enum class CallType {
    Urgent {
        override fun index(): Int { return 1 }

        override fun titleId(): Int = R.string.urgent_issue
    },
    ETC {
        override fun index() : Int { return 2 }

        override fun titleId(): Int = R.string.use_inquiry
    },
    AskJenna {
        override fun index() : Int { return 3 }

        override fun titleId(): Int = R.string.ask_jenna
    },
    RequestSide {
        override fun index() : Int { return 4 }

        override fun titleId(): Int = R.string.issue_register
    },
    IssuesAndFeedback {
        override fun index() : Int { return 5 }

        override fun titleId(): Int = R.string.issue_and_feedback
    },
    InquireStep {
        override fun index() : Int { return 6 }

        override fun titleId(): Int = R.string.issue_register
    };

    /**
     * Each constant hard-codes its index instead of using the ordinal, so reordering the constants
     * leaves the indexes unchanged.
     */
    abstract fun index(): Int
    abstract fun titleId(): Int
}
