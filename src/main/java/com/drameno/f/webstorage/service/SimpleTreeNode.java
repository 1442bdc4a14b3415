package com.drameno.f.webstorage.service;

/**
 * A node of a web storage entry tree.
 */
public class SimpleTreeNode {
}
