package com.allelor.pl.features.menu.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Singly linked ring in which the tail's next is the head; it is built once and never changed.
 */
public class CircularList<T> {

    private ListNode<T> head;
    private ListNode<T> tail;

    /**
     * getNextElements() needs at least two elements. With one element, tail stays null and head
     * has no next; with none, head is null too.
     */
    public CircularList(List<T> list) {
        List<ListNode<T>> nodes = new ArrayList<>();
        for (T t : list) {
            nodes.add(new ListNode<>(t));
        }
        for (int i = 0; i < nodes.size(); i++) {
            ListNode<T> node = nodes.get(i);
            if (i == 0) {
                // Set the head if the list node is the first element.
                if (nodes.size() > 1) {
                    node.setNext(nodes.get(i + 1));
                }
                head = node;
            } else if (i == nodes.size() - 1) {
                // Link the last node back to the head and set it as the tail.
                node.setNext(head);
                tail = node;
            } else {
                node.setNext(nodes.get(i + 1));
            }
        }
    }

    /**
     * Finds the start element for traversal in the list, then traverses count times to find the
     * next nodes.
     *
     * @param count   The number of next elements.
     * @param element The element to start from.
     * @return If the element is contained in the list, the next 'count' elements, otherwise an
     * empty list.
     */
    public List<T> getNextElements(int count, T element) {
        // Find the element; the tail is reached without a match yields null.
        ListNode<T> start = this.head;
        // Stops on the node before the head, so the tail's data is never compared here; the tail
        // check below covers it.
        while (true) {
            if (start.next == this.head) {
                start = null;
                break;
            }
            // Duplicates resolve to the first match by equals(), unless the element also equals
            // the tail's data.
            if (start.data.equals(element)) {
                break;
            }
            start = start.next;
        }

        // Check if the element is the tail.
        if (element.equals(tail.data)) {
            start = tail;
        }

        // Return empty list and don't do anything if the element is not contained in the list.
        if (start == null) {
            return Collections.emptyList();
        }

        // Traverse 'count' times from start and record each node.
        List<T> nextElements = new ArrayList<>();
        // Wraps past the tail to the head. For [A, B, C], count 4 from B gives C, A, B, C; a count
        // of zero or less gives an empty list.
        for (int i = 0; i < count; i++) {
            start = start.next;
            nextElements.add(start.data);
        }
        return nextElements;
    }

    private class ListNode<T> {

        private final T data;
        private ListNode next;

        private ListNode(T data) {
            this.data = data;
        }

        public ListNode getNext() {
            return next;
        }

        public void setNext(ListNode next) {
            this.next = next;
        }

        public T getData() {
            return data;
        }
    }
}
