// Stand-in for the maker's service layer (com.calvatro.project.base): marks an object that a service saves.
package com.calvatro.project.base;

public interface IEntity {
}
