/*
 * Runnable that refreshes the vote center: it stops the spinner of center.refreshable_view if it
 * is still spinning, then reloads the votes through center.loadVotes(false, false).
 */
package com.belrebex.qoffice.biz.vote;

class VoteCenterRefresher implements Runnable {

        final ActVoteCenter center;

        VoteCenterRefresher(ActVoteCenter center) {
            this.center = center;
        }

        @Override
        public void run() {
            if (center.refreshable_view.isRefreshing()) {
                center.refreshable_view.setRefreshing(false);
            }
            center.loadVotes(false, false);
        }
    }
