package com.landetor.classes;

/**
 * Stores information about the top level generated dependency tree.
 */
class BaseApplication_ComponentTreeDeps {
}
